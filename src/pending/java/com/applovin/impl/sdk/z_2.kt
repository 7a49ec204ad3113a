package com.applovin.impl.sdk

import android.hardware.camera2.CaptureRequest

/** Not AppLovin: an app helper R8 moved into its package. j() is the capture request key that tells the camera which settings (1: zoom) apply at once. */
object z_2 {
    @JvmStatic
    fun j(): CaptureRequest.Key<Int> = CaptureRequest.CONTROL_SETTINGS_OVERRIDE
}
