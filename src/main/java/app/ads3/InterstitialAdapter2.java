/*
 * Interstitial adapter that takes a unit id and an extras map in reportEvent. It records the ids,
 * bid price and bid response, checks the block state through its AdLoader, then starts
 * InterstitialLoadCoroutine to load the ad. showAd later wires the paid-event and full-screen
 * callbacks onto the loaded InterstitialAd and shows it. Loading is asynchronous, so
 * interstitialAd stays null until the load callback fills it.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;

import app.listener.PaidEventCallback;
import app.tracking.AnalyticsTracker;

public final class InterstitialAdapter2 extends AdapterBase {

    public String bidResponse = "";
    /**
     * A price of -1.0 means no bid price has been parsed yet.
     */
    public double bidPrice = -1.0;
    public String adId = "";
    public String adSourceId = "";
    public String rawBidPrice = "";
    public double priceFloor = -1.0;
    public String dispatchId = "";

    public InterstitialAd interstitialAd;
    public final AdLoader tracker = new AdLoader(apiLevel, AdType.TYPE_INTER, 2);

    public final AnalyticsTracker queue = new AnalyticsTracker(15);

    public InterstitialAdapter2(DelegatingAdapter delegatingAdapter) {
        super(delegatingAdapter);
    }

    @Override
    public final boolean isAdReady() {
        return this.interstitialAd == null;
    }

    @Override
    public final boolean showAd(Activity activity) {
        // Both listeners are attached before show so that no paid or full-screen event is missed.
        // With nothing loaded, the method returns false and does nothing.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setOnPaidEventListener(new PaidEventCallback(this, 20));
            interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, 0));
            interstitialAd.show(activity);
            return true;
        }
        return false;
    }

    @Override
    public final void loadAd() {
        this.interstitialAd = null;
    }

    @Override
    public final void reportEvent(String str, HashMap hashMap) {
        String str2;
        Object obj;
        this.adId = str;
        Object obj2 = hashMap.get("h81m");
        // The dispatch id falls back to the unit id when the map has no entry for that key.
        if (obj2 == null || (str2 = obj2.toString()) == null) {
            str2 = str;
        }
        this.dispatchId = str2;

        // When the tracker's check returns false, the price, the bid response and the load are all
        // skipped.
        if (!this.tracker.checkBlocked(str, this)) {
            return;
        }
        try {
            // A missing key gives the text "null", which fails to parse. The catch then leaves
            // bidPrice at its previous value.
            this.rawBidPrice = String.valueOf(hashMap.get("OMU6qNyN"));
            if (this.rawBidPrice.length() > 0) {
                // The raw value is divided by 100, so for example "250" becomes 2.5.
                this.bidPrice = Double.parseDouble(this.rawBidPrice) / 100;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Object obj3 = hashMap.get("bukm");
        // A value that is not a String, or no value at all, leaves bidResponse as an empty string.
        if (obj3 instanceof String) {
            obj = obj3;
        } else {
            obj = null;
        }
        String str3 = (String) obj;
        if (str3 == null) {
            str3 = "";
        }
        this.bidResponse = str3;
        Context context = AppContextHolder.getContext();
        // Without an app context the load cannot start, so error -10008 is reported instead.
        if (context != null) {
            qb.f0_2 scope = qb.f0_2.n;
            xb.d_2 dispatcher = qb.Q_2.a;
            qb.H_2.w(scope, vb.n_2.a, null, new InterstitialLoadCoroutine(this, str, context, null), 2);
        } else {
            reportError(-10008, "ERROR_LOAD_NULL");
        }
    }

    @Override
    public final void destroyAd() {

    }
}
