package app.ads3

import com.mbridge.msdk.out.MBSplashHandler

/** Loads a Mintegral splash for the adapter: a new splash handler, then its preload (by bid token when there is one). */
class AppOpenLoadCoroutine(
    private val adapter: MBridgeAppOpenAdapter,
    private val adId: String?,
    private val bidToken: String,
) {
    suspend fun run() {
        adapter.splashHandler = MBSplashHandler()
        preloadSplash(bidToken, adapter)
    }
}
