package app.ads3;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The paid event of a shown Google app-open ad (kind 1: AppOpenAdHandler, 21: AppOpenBidder): its value, priced against
 * the ad's load record, goes to the adapter (as AdPaidEventListener does for the preloaded interstitial).
 */
public final class PaidEventAdapter implements OnPaidEventListener {
    public final int kind;
    public final AdAdapterBase owner;
    public final AppOpenAd ad;

    public PaidEventAdapter(int kind, AdAdapterBase owner, AppOpenAd ad) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        adstats.AnalyticsTracker record = new adstats.AnalyticsTracker();
        record.track(ad.getAdUnitId(), "", ad.getResponseInfo());
        owner.notifyPaid(AdRequestHelper.convertAdValue(adValue, record));
    }
}
