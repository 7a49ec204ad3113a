package com.applovin.impl.sdk

import android.hardware.camera2.CaptureRequest

/** Not AppLovin: an app helper R8 moved into its package. j() is the capture request key that tells the camera which settings (1: zoom) apply at once. */
object z_2 {
    @JvmStatic
    fun j(): CaptureRequest.Key<Int> = CaptureRequest.CONTROL_SETTINGS_OVERRIDE

    /** u: registers the player's noisy-audio receiver (Dispatcher kind 11). */
    @JvmStatic
    fun u(context: android.content.Context?, executor: Any?, receiver: android.content.BroadcastReceiver) {
        context?.registerReceiver(receiver, android.content.IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }
}
