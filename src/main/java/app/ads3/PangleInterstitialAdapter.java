/*
 * Loads and shows Pangle interstitials. reportEvent chooses a bidding load or a plain load from
 * the extras. showAd attaches a CallbackDispatcher to the held ad and shows it, and loadAd drops
 * the held ad.
 */
package app.ads3;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import java.util.HashMap;

import admodel.AdInfo;
import pangle.PangleBiddingListener;

public final class PangleInterstitialAdapter extends AdapterBase {
    public PAGInterstitialAd interstitialAd;
    public boolean shown;

    public PangleInterstitialAdapter(DelegatingAdapter adapter) {
        super(adapter);
    }

    @Override
    public final boolean isAdReady() {
        return false;
    }

    @Override
    public final void destroyAd() {
    }

    /**
     * A non-empty value under "XJXTZXT7" goes to a bidding load. Otherwise a plain load runs, and
     * an admodel.AdInfo under ad_info is passed on. A value of any other type counts as no item.
     */
    @Override
    public final void reportEvent(String placementId, HashMap extras) {
        Object adStringObj = extras.get("XJXTZXT7");
        if (adStringObj != null) {
            String adString = adStringObj.toString();
            if (adString != null && adString.length() > 0) {
                // A bid response is present: load it through the bidding request
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The key is read again here; a null value or a null string becomes an empty ad
                // string.
                Object bidAdStringObj = extras.get("XJXTZXT7");
                String bidAdString;
                if (bidAdStringObj == null || (bidAdString = bidAdStringObj.toString()) == null) {
                    bidAdString = "";
                }
                request.setAdString(bidAdString);
                PAGInterstitialAd.loadAd(placementId, request, new PangleBiddingListener(placementId, this));
                // Returning here keeps the plain load below from also running.
                return;
            }
        }
        Object cachedAdObj = extras.get("ad_info");
        admodel.AdInfo cachedAd = cachedAdObj instanceof admodel.AdInfo ? (admodel.AdInfo) cachedAdObj : null;
        PAGInterstitialAd.loadAd(placementId, new PAGInterstitialRequest(), new PagInterstitialListener(placementId, this, cachedAd));
    }

    @Override
    public final void loadAd() {
        // Only clears the reference; no call is made on the Pangle ad.
        this.interstitialAd = null;
    }

    @Override
    public final boolean showAd(Activity activity) {
        PAGInterstitialAd ad = this.interstitialAd;
        // Both the held ad and the activity are needed; shown is set and the listener attached
        // before show, so events raised by show reach the dispatcher.
        if (ad != null && activity != null) {
            this.shown = true;
            ad.setAdInteractionListener(new CallbackDispatcher(this, 0));
            // The field is read again before show, and true is returned even if it became null in
            // between.
            PAGInterstitialAd currentAd = this.interstitialAd;
            if (currentAd != null) {
                currentAd.show(activity);
            }
            return true;
        }
        return false;
    }
}
