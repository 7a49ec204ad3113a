package app.ads3;

import com.google.android.gms.ads.AdRequest;

/** Google Mobile Ads helpers under the names the app-open loader and the load checks call. */
public final class AdMobHelper {
    private AdMobHelper() {
    }

    /** The request for a bid price text (AdRequestHelper.buildRequest). */
    public static AdRequest buildRequest(String priceText) {
        return AdRequestHelper.buildRequest(priceText);
    }

    /** The network that filled a Google ad, from its mediation adapter's name: Mintegral 14, otherwise AdMob 4. */
    public static int networkCode(String networkName) {
        return networkName != null && networkName.toLowerCase(java.util.Locale.ROOT).contains("mintegral") ? 14 : 4;
    }
}
