package app.ads3

import android.content.Context
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.CoroutineScope

/** Loads the AdMob native ad of the unit for the adapter: the ad to NativeAdListener3, its clicks and shows to BannerAdListener2. */
class NativeLoadTask(
    private val adUnitId: String,
    private val adapter: NativeAdAdapter,
    private val context: Context,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
            .forNativeAd(NativeAdListener3(adapter, adUnitId))
            .withAdListener(BannerAdListener2(0, adapter, adUnitId))
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
