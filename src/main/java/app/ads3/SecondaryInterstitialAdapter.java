package app.ads3;

import android.app.Activity;

import java.util.HashMap;

/** The Mintegral interstitial adapter (network 14) as the interstitial session builds it; it holds no ad. */
public final class SecondaryInterstitialAdapter extends AdapterBase {
    public SecondaryInterstitialAdapter(DelegatingAdapter delegatingAdapter) {
        super(delegatingAdapter);
    }

    @Override
    public final void loadAd() {
    }

    @Override
    public final void destroyAd() {
    }

    /** True when there is no ad to show, as with the other interstitial adapters. */
    @Override
    public final boolean isAdReady() {
        return true;
    }

    @Override
    public final boolean showAd(Activity activity) {
        return false;
    }

    @Override
    public final void reportEvent(String eventName, HashMap extraData) {
    }
}
