/*
 * Adapts an interstitial to the Google Mobile Ads mediation interface, holding the
 * MediationAdLoadCallback supplied at construction as the channel through which a load outcome is
 * reported.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public final class GoogleInterstitialAd implements MediationInterstitialAd {
    public final MediationAdLoadCallback callback;

    public GoogleInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback) {
        this.callback = mediationAdLoadCallback;
    }

    @Override
    public final void showAd(Context context) {
    }
}
