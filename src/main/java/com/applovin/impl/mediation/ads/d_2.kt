package com.applovin.impl.mediation.ads

import app.camera.capture.CaptureConsentHelper

/** Not AppLovin: run when a capture's future is done (kind 23), it drops that future from the helper's pending list. */
class d_2(
    private val helper: CaptureConsentHelper,
    private val callback: Any?,
    private val future: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (helper.target as MutableList<Any?>).remove(future)
    }
}
