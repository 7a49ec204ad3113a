package app.ads3

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.preload.PreloadCallbackV2

/** Tells a Google ad adapter (kind 0 app open, 1 interstitial) how its unit's preload went. */
class PreloadedAdapter(
    @JvmField val kind: Int,
    private val adapter: AdAdapterBase,
    private val adUnitId: String
) : PreloadCallbackV2() {
    override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo?) {
        adapter.onLoaded()
    }

    override fun onAdFailedToPreload(preloadId: String, adError: AdError) {
        adapter.onLoadFailed(adError.code, adError.message)
    }
}
