package app.ads3;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;

import admodel.AdInfo;

/** Hears the Pangle banner's plain load: the banner goes to the adapter, which reports it loaded. */
public final class PangleBannerLoadListener implements PAGBannerAdLoadListener {
    public final PangleBannerAdapter owner;
    public final AdInfo adInfo;

    public PangleBannerLoadListener(String adUnitId, PangleBannerAdapter owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        owner.bannerAd = (PAGBannerAd) loaded;
        owner.notifyLoaded();
    }

    @Override
    public final void onError(int code, String message) {
        owner.notifyLoadFailed(code, message);
    }
}
