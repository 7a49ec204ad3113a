/*
 * Handles the server response to a batch upload of instrument reports. When the response's c field
 * is null and its d object has success set to true, each report's key is passed to d_2.c. Kind 0
 * runs this inside runCatching, gated and reported through CrashGuard under BidCallback. Any other
 * kind runs the same steps without that guard. A JSONException from reading success is swallowed,
 * so the reports are left as they were.
 */
package app.anr

import app.crash.CrashGuard
import app.instrument.InstrumentReport
import com.bumptech.glide.d_2
import com.facebook.B_2
import com.facebook.I_2
import org.json.JSONException

class ReportUploadCallback(@JvmField val validReports: List<InstrumentReport>, @JvmField val kind: Int) : B_2 {

    override fun a(response: I_2) {
        when (kind) {
            0 -> {
                val anrs = validReports
                if (!CrashGuard.isTracked(BidCallback::class.java)) {
                    kotlin.runCatching {
                        try {
                            // return@runCatching leaves only the lambda, so an error response
                            // counts as success and onFailure is not triggered.
                            if (response.c != null) return@runCatching
                            if (response.d?.getBoolean("success") == true) {
                                anrs.forEach {
                                    d_2.c(it.reportKey)
                                }
                            }
                        } catch (e: JSONException) {
                        }
                    }.onFailure { CrashGuard.report(BidCallback::class.java, it) }
                }
            }
            else -> {
                val crashes = validReports
                try {
                    // Here the plain return exits a() itself, because no lambda encloses it.
                    if (response.c != null) return
                    if (response.d?.getBoolean("success") == true) {
                        crashes.forEach {
                            d_2.c(it.reportKey)
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }

}
