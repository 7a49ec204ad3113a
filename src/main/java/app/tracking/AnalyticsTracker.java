package app.tracking;

import com.google.android.gms.ads.ResponseInfo;

/**
 * An interstitial adapter's load record (adstats.AnalyticsTracker) under the names the adapter
 * uses: recordResponse records a filled load, lastPrice is the price seen for it.
 */
public class AnalyticsTracker extends adstats.AnalyticsTracker {
    public final int kind;

    public AnalyticsTracker(int kind) {
        this.kind = kind;
    }

    public void recordResponse(String placement, String adSourceId, ResponseInfo info) {
        track(placement, adSourceId, info);
    }

    public Object getLastPrice() {
        return price;
    }

    /** The shown ad's impression (the app-open bidder's full-screen callback reports it); the record keeps nothing of it. */
    public void recordImpression() {
    }
}
