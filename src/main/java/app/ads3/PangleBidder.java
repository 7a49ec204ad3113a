/*
 * Bidder for PAGSdk. A token is handed out only once the SDK reports a successful start-up, and
 * start-up either answers the listener at once with success or runs PangleInitLambda on the IO
 * dispatcher. Its URL builders fill one more placeholder than the other bidders,
 * AUCTION_BID_TO_WIN, with the same price.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import async.AppDispatchers;
import common.AppScope;
import coroutines.CoroutineLauncher;

import kotlin.text.StringsKt;

public final class PangleBidder extends SdkInitializer {
    public int bidState;
    /** The app icon the SDK starts with. */
    public int icon;

    @Override
    public String getBidToken() {
        // Before a successful start-up the token is null.
        if (PAGSdk.isInitSuccess()) {
            return PAGSdk.getBiddingToken();
        }
        return null;
    }

    @Override
    public void initialize(InitListener listener) {
        // An SDK that has already started gets success with an empty message, and no new start-up
        // is launched.
        if (PAGSdk.isInitSuccess()) {
            ((SdkInitializer) listener.initializer).onInitResult(true, "");
        } else {
            CoroutineLauncher.launch(AppScope.INSTANCE, AppDispatchers.IO, null, new PangleInitLambda(listener, this, null, 3), 2);
        }
    }

    @Override
    public String buildLossUrl(String str, double d, LossReason reason) {
        if (str == null) {
            return "";
        }
        // Reason codes match the other bidders: LOST_TO_HIGHER_BIDDER gives 102, INTERNAL gives 9,
        // and anything else gives 2.
        int i = reason == LossReason.LOST_TO_HIGHER_BIDDER ? 102 : reason == LossReason.INTERNAL ? 9 : 2;
        String strValueOf = String.valueOf(d);
        // For example, 0.8 with INTERNAL puts 0.8 in AUCTION_PRICE, MIN_BID_TO_WIN and
        // AUCTION_BID_TO_WIN, and 9 in AUCTION_LOSS.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", strValueOf, false), "${MIN_BID_TO_WIN}", strValueOf, false), "${AUCTION_LOSS}", String.valueOf(i), false), "${AUCTION_BID_TO_WIN}", strValueOf, false);
    }

    @Override
    public String buildWinUrl(double d, String str) {
        String strValueOf = String.valueOf(d);
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", strValueOf, false), "${MIN_BID_TO_WIN}", strValueOf, false), "${AUCTION_LOSS}", "0", false), "${AUCTION_BID_TO_WIN}", strValueOf, false);
    }

    @Override
    public String buildBillingUrl(double d, String str) {
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", String.valueOf(d), false), "${MIN_BID_TO_WIN}", String.valueOf(d), false), "${AUCTION_LOSS}", "0", false), "${AUCTION_BID_TO_WIN}", String.valueOf(d), false);
    }
}
