package app.ads3;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The paid event of a shown Google ad (kind 2: the preloaded interstitial): its value, priced
 * against the ad's load record, goes to the adapter.
 */
public final class AdPaidEventListener implements OnPaidEventListener {
    public final int kind;
    public final PreloadedInterstitialAdapter owner;
    public final InterstitialAd ad;

    public AdPaidEventListener(int kind, PreloadedInterstitialAdapter owner, InterstitialAd ad) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        adstats.AnalyticsTracker record = new adstats.AnalyticsTracker();
        record.track(owner.placementId, owner.adSourceId, ad.getResponseInfo());
        owner.notifyPaid(AdRequestHelper.convertAdValue(adValue, record));
    }
}
