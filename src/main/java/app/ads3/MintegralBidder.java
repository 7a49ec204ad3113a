/*
 * Bidder for the Mintegral SDK. Its token is the buyer id from BidManager, and its start-up runs
 * on the IO dispatcher through MintegralInitLambda. Its win, loss and billing URLs are made by
 * filling the price and loss placeholders of a template, as the other bidders do.
 */
package app.ads3;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.ads.CallbackHub;

import async.AppDispatchers;
import common.AppScope;
import coroutines.CoroutineLauncher;

import kotlin.text.StringsKt;

public final class MintegralBidder extends SdkInitializer {
    /**
     * Wrapped by Collections.synchronizedSet, so each single call locks the set; iterating over it
     * must be done while synchronized on the set.
     */
    public final Set activeRequests;

    public MintegralBidder() {
        Set setSynchronizedSet = Collections.synchronizedSet(new HashSet<>());
        this.activeRequests = setSynchronizedSet;
    }

    @Override
    public String getBidToken() {
        Context context = AppContextHolder.getAppContext();
        // Without an app context there is no token, and callers get null.
        if (context != null) {
            return BidManager.getBuyerUid(context);
        }
        return null;
    }

    @Override
    public void initialize(InitListener listener) {
        Context context = AppContextHolder.getAppContext();
        CallbackHub mintegral = AppContextHolder.mintegralInfo;
        // If either the context or the Mintegral info is missing, the listener's initializer is
        // told at once that start-up failed, and no coroutine is launched.
        if (context == null || mintegral == null) {
            ((SdkInitializer) listener.initializer).onInitResult(false, "init fail: context or mintegralInfo is null");
        } else {
            CoroutineLauncher.launch(AppScope.INSTANCE, AppDispatchers.IO, null, new MintegralInitLambda(mintegral, context, listener, null), 2);
        }
    }

    @Override
    public String buildLossUrl(String str, double d, LossReason reason) {
        // A null loss template gives an empty string.
        if (str == null) {
            return "";
        }
        // LOST_TO_HIGHER_BIDDER gives 102, INTERNAL gives 9, and any other reason gives 2. For
        // example, 2.0 with INTERNAL puts 2.0 in both price placeholders and 9 in AUCTION_LOSS.
        int i = reason == LossReason.LOST_TO_HIGHER_BIDDER ? 102 : reason == LossReason.INTERNAL ? 9 : 2;
        String strValueOf = String.valueOf(d);
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", strValueOf, false), "${MIN_BID_TO_WIN}", strValueOf, false), "${AUCTION_LOSS}", String.valueOf(i), false);
    }

    @Override
    public String buildWinUrl(double d, String str) {
        String strValueOf = String.valueOf(d);
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", strValueOf, false), "${MIN_BID_TO_WIN}", strValueOf, false), "${AUCTION_LOSS}", "0", false);
    }

    @Override
    public String buildBillingUrl(double d, String str) {
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "${AUCTION_PRICE}", String.valueOf(d), false), "${MIN_BID_TO_WIN}", String.valueOf(d), false), "${AUCTION_LOSS}", "0", false);
    }
}
