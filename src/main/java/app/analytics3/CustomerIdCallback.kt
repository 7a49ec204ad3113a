package app.analytics3

import results.EvalCallback

/** Waits for the ad id lookup of app.device.AdIdCache. */
fun interface CustomerIdCallback {
    fun onResult(result: EvalCallback)
}
