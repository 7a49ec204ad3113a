/*
 * Supplies a bid token, SDK start-up and win, loss and billing URLs for one bidder, chosen by the
 * variant passed in. Variant 0 uses the Audience Network SDK classes: its token comes from
 * BidderTokenProvider, and its URLs are built by filling the price and loss placeholders of a
 * template. Any other variant returns a null token and empty URLs, and starts up on the IO
 * dispatcher through AdapterInitLambda.
 */
package app.ads3;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import async.AppDispatchers;
import common.AppScope;
import coroutines.CoroutineLauncher;

import kotlin.text.StringsKt;

public final class AdapterBidder extends SdkInitializer {
    /**
     * Picks the branch that each method takes; only 0 has its own behaviour, and every other value
     * shares the default.
     */
    public final int variant;

    public AdapterBidder(int i) {
        this.variant = i;
    }

    @Override
    public String getBidToken() {
        switch (this.variant) {
            case 0:
                return BidderTokenProvider.getBidderToken(AppContextHolder.getAppContext());
            default:
                return null;
        }
    }

    @Override
    public void initialize(InitListener listener) {
        switch (this.variant) {
            case 0:
                Context context = AppContextHolder.getAppContext();
                // With no app context, the method returns without ever calling the listener.
                if (context != null) {
                    AudienceNetworkAds.InitSettingsBuilder initSettings = AudienceNetworkAds.buildInitSettings(context);
                    AudienceNetworkAds.InitSettingsBuilder withInitListener = initSettings.withInitListener(new FacebookInitListener(listener));
                    withInitListener.initialize();
                    return;
                }
                return;
            default:
                // Launches in the app-wide scope on the IO dispatcher and hands the listener to
                // AdapterInitLambda to report the outcome.
                CoroutineLauncher.launch(AppScope.INSTANCE, AppDispatchers.IO, null, new AdapterInitLambda(listener, null, 7), 2);
                return;
        }
    }

    @Override
    public String buildLossUrl(String str, double d, LossReason reason) {
        switch (this.variant) {
            case 0:
                // A null template gives an empty string rather than a URL.
                if (str == null) {
                    return "";
                }
                // Maps the loss reason to the number written into AUCTION_LOSS:
                // LOST_TO_HIGHER_BIDDER gives 102, INTERNAL gives 9, and anything else, null
                // included, gives 2.
                int i = reason == LossReason.LOST_TO_HIGHER_BIDDER ? 102 : reason == LossReason.INTERNAL ? 9 : 2;
                String strValueOf = String.valueOf(d);
                // Both price placeholders receive the same bid. For example,
                // p=${AUCTION_PRICE}&r=${AUCTION_LOSS} with 1.5 and LOST_TO_HIGHER_BIDDER becomes
                // p=1.5&r=102.
                return StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", strValueOf, false), "${MIN_BID_TO_WIN}", strValueOf, false), "${AUCTION_LOSS}", String.valueOf(i), false);
            default:
                return "";
        }
    }

    @Override
    public String buildWinUrl(double d, String str) {
        switch (this.variant) {
            case 0:
                String strValueOf = String.valueOf(d);
                // A win always writes 0 into AUCTION_LOSS. Unlike the loss URL, a null template is
                // not checked here.
                return StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", strValueOf, false), "${MIN_BID_TO_WIN}", strValueOf, false), "${AUCTION_LOSS}", "0", false);
            default:
                return "";
        }
    }

    @Override
    public String buildBillingUrl(double d, String str) {
        switch (this.variant) {
            case 0:
                return StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", String.valueOf(d), false), "${MIN_BID_TO_WIN}", String.valueOf(d), false), "${AUCTION_LOSS}", "0", false);
            default:
                return "";
        }
    }
}
