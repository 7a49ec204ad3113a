package app.ads3

import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.delay

class MobileAdsMuteJob {
    suspend fun run() {
        // After 4 s, mutes all ads if muteAds is set. Otherwise nothing changes.
        delay(4000L)
        if (AppContextHolder.muteAds) {
            MobileAds.setAppMuted(true)
            MobileAds.setAppVolume(0.0f)
        }
    }
}
