/*
 * After a 4 second delay, mutes the Google Mobile Ads SDK and sets its volume to 0 when
 * AppContextHolder.muteAds is true, and does nothing otherwise.
 */
package app.ads3

import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.delay

class MobileAdsMuteJob(private val kind: Int = 0, completion: kotlin.coroutines.Continuation<*>? = null) : SuspendBlock() {
    /** As a launched block (kind 2, TradPlus's start). */
    override suspend fun run(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        delay(4000L)
        if (AppContextHolder.muteAds) {
            MobileAds.setAppMuted(true)
            MobileAds.setAppVolume(0.0f)
        }
    }
}
