package app.ads

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * The reward ads preloaded for a later screen, by ad unit id, and the session id of the preload
 * (the debug screen reads and resets both).
 */
object RewardAdPreloader {
    private var sessionId: String? = null
    private val preloaded = HashMap<String, RewardedAd>()

    @JvmStatic
    fun peekSessionId(): String? = sessionId

    @JvmStatic
    fun setPreloadSessionId(sid: String?) {
        sessionId = sid
    }

    @JvmStatic
    fun getPreloadedAd(adUnitId: String): RewardedAd? = preloaded[adUnitId]

    @JvmStatic
    fun consumePreloadedAd(adUnitId: String) {
        preloaded.remove(adUnitId)
    }
}
