/*
 * Forwards full-screen ad events to the AdLoadCallback it was built with. The type chosen at
 * construction selects the cast: 0 for InterstitialAdapter2, 1 for AppOpenAdHandler, 2 for
 * PreloadedInterstitialAdapter, and any other value for AppOpenBidder. Clicks, dismissals, show
 * failures and impressions each reach the matching method on that adapter, and the showed event
 * does nothing.
 */
package app.ads3;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.callback.AdLoadCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AdLoadCallback target;
    public final int type;

    /**
     * The type and target must agree, because each handler casts without checking. A mismatch
     * throws ClassCastException the first time an event arrives.
     */
    public FullScreenCallback(AdLoadCallback adLoadCallback, int i) {
        this.type = i;
        this.target = adLoadCallback;
    }

    @Override
    public final void onAdClicked() {
        AdLoadCallback adLoadCallback = this.target;
        switch (this.type) {
            case 0:
                ((InterstitialAdapter2) adLoadCallback).onAdClicked();
                break;
            case 1:
                ((AppOpenAdHandler) adLoadCallback).onAdClicked();
                break;
            case 2:
                ((PreloadedInterstitialAdapter) adLoadCallback).onAdClicked();
                break;
            default:
                ((AppOpenBidder) adLoadCallback).onAdClicked();
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdLoadCallback adLoadCallback = this.target;
        switch (this.type) {
            case 0:
            ((InterstitialAdapter2) adLoadCallback).onAdDismissed(0);
                break;
            case 1:
                ((AppOpenAdHandler) adLoadCallback).onAdDismissed(0);
                break;
            case 2:
                ((PreloadedInterstitialAdapter) adLoadCallback).onAdDismissed(0);
                break;
            default:
                ((AppOpenBidder) adLoadCallback).onAdDismissed(0);
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdLoadCallback adLoadCallback = this.target;
        switch (this.type) {
            case 0:
                // The error code and message are passed to the adapter unchanged, so the adapter
                // sees the platform's own failure details.
                int code = adError.getCode();
                String str = adError.getMessage();
                ((InterstitialAdapter2) adLoadCallback).onAdFailedToShow(code, str);
                break;
            case 1:
                int code2 = adError.getCode();
                String str2 = adError.getMessage();
                ((AppOpenAdHandler) adLoadCallback).onAdFailedToShow(code2, str2);
                break;
            case 2:
                int code3 = adError.getCode();
                String str3 = adError.getMessage();
                ((PreloadedInterstitialAdapter) adLoadCallback).onAdFailedToShow(code3, str3);
                break;
            default:
                int code4 = adError.getCode();
                String str4 = adError.getMessage();
                ((AppOpenBidder) adLoadCallback).onAdFailedToShow(code4, str4);
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        AdLoadCallback adLoadCallback = this.target;
        switch (this.type) {
            case 0:
                // Only type 0 and the default type count the impression on their AdLoader first.
                // Types 1 and 2 only notify the adapter.
                InterstitialAdapter2 interstitialAdapter2 = (InterstitialAdapter2) adLoadCallback;
                interstitialAdapter2.tracker.recordImpression();
                interstitialAdapter2.onAdImpressionRecorded();
                break;
            case 1:
                ((AppOpenAdHandler) adLoadCallback).onAdImpressionRecorded();
                break;
            case 2:
                ((PreloadedInterstitialAdapter) adLoadCallback).onAdImpressionRecorded();
                break;
            default:

                AppOpenBidder appOpenBidder2 = (AppOpenBidder) adLoadCallback;
                appOpenBidder2.tracker.recordImpression();
                appOpenBidder2.onAdImpressionRecorded();
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The switch has no cases, so the showed event is ignored for every type.
        switch (this.type) {}
    }
}
