/*
 * Wraps an Audience Network interstitial. reportEvent creates and starts the load, and its events
 * go to FacebookInterstitialListener. loadAd destroys and drops the held ad, while showAd shows it
 * when one is held.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;

import java.util.HashMap;

public final class FacebookInterstitialAdapter extends AdapterBase {
    public InterstitialAd interstitialAd;

    public FacebookInterstitialAdapter(DelegatingAdapter adapter) {
        super(adapter);
    }

    @Override
    public final boolean isAdReady() {
        return this.interstitialAd == null;
    }

    @Override
    public final void destroyAd() {

    }

    @Override
    public final void reportEvent(String placementId, HashMap extras) {
        Object adObj = extras.get("h81m");
        if (adObj != null) {
            adObj.toString();
        }
        Context ctx = AppContextHolder.getContext();
        // The new interstitial is stored before loading starts, so it stays held even if the load
        // below throws.
        InterstitialAd interstitial = new InterstitialAd(ctx, placementId);
        this.interstitialAd = interstitial;

        try {
            // A missing "XJXTZXT7" gives a null bid, not the text "null".
            Object bid = extras.get("XJXTZXT7");
            // The bid comes from the "XJXTZXT7" extra, and the listener reports load, error,
            // impression, click and dismiss back to this adapter.
            interstitial.loadAd(interstitial.buildLoadAdConfig()
                    .withBid(bid != null ? bid.toString() : null)
                    .withAdListener(new FacebookInterstitialListener(this))
                    .build());
        } catch (Throwable error) {
            // Any exception or error while building or starting the load is reported as code
            // -10007 with "ERROR_LOAD_EXCEPTION".
            this.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }

    }

    @Override
    public final void loadAd() {
        // Releases the held interstitial if there is one and clears the field, so showAd returns
        // false until reportEvent runs again.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.destroy();
        }

        this.interstitialAd = null;
    }

    @Override
    public final boolean showAd(Activity activity) {
        // Returns true as soon as show() is called; the activity argument is not used.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.show();
            return true;
        }

        return false;
    }

}
