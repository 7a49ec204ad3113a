package app.pangle;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;

import app.ads3.PangleBannerAdapter;

/** Hears the Pangle banner's load from a bid: the banner goes to the adapter, which reports it loaded. */
public final class BannerBidLoadListener implements PAGBannerAdLoadListener {
    public final PangleBannerAdapter owner;

    public BannerBidLoadListener(String adUnitId, PangleBannerAdapter owner) {
        this.owner = owner;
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
