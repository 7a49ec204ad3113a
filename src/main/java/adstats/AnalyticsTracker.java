package adstats;

import com.google.android.gms.ads.ResponseInfo;

/**
 * One ad's load record: the placement it was loaded for, the ad source that filled it, and the price
 * seen for it (null until known).
 */
public class AnalyticsTracker {
    public Object placementKey;
    public Object adTypeId;
    public Object price;
    public Object cachedPrice;

    /** Records the placement and the ad source of a filled load. */
    public void track(String placement, String adSourceId, ResponseInfo info) {
        this.placementKey = placement;
        this.adTypeId = adSourceId;
    }
}
