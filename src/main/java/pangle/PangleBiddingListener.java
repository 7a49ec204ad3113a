package pangle;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;

import app.ads3.PangleInterstitialAdapter;

/** Hears the Pangle interstitial's load from a bid: the ad goes to the adapter, which reports it loaded (state 6). */
public final class PangleBiddingListener implements PAGInterstitialAdLoadListener {
    public final PangleInterstitialAdapter owner;

    public PangleBiddingListener(String placementId, PangleInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        owner.interstitialAd = (PAGInterstitialAd) loaded;
        owner.setStatus(6);
        owner.notifyLoaded();
    }

    @Override
    public final void onError(int code, String message) {
        owner.handleError(code, message);
    }
}
