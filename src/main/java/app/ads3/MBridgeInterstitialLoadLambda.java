/*
 * Suspend lambda that starts one MBridge interstitial load for an InterstitialAd2, choosing the
 * bid or non-bid handler by the bidding flag. It runs straight through without suspending: it
 * rethrows a failed resume result, calls loadFromBid with the token or a plain load, and finishes
 * with Unit. When the adapter has no handler holder or the chosen handler is null, nothing loads
 * and no error is raised.
 */
package app.ads3;

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

import app.adapters.ListDao;
import app.continuation.SuspendContinuation;
import app.coroutines.LaunchScope;
import app.intrinsics.SuspendState;
import app.suspend.SuspendLambdaBase;
import app.ads3.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MBridgeInterstitialLoadLambda extends SuspendLambdaBase implements Function2 {
    public final boolean bidding;
    public final InterstitialAd2 adapter;
    public final String bidToken;

    public MBridgeInterstitialLoadLambda(boolean bidding, InterstitialAd2 adapter, String bidToken, SuspendContinuation continuation) {
        super(2, continuation);
        this.bidding = bidding;
        this.adapter = adapter;
        this.bidToken = bidToken;
    }

    @Override
    public final SuspendContinuation create(SuspendContinuation continuation, Object obj) {
        // Copies the three captured values into a fresh instance bound to the new continuation, so
        // each run has its own lambda object.
        return new MBridgeInterstitialLoadLambda(this.bidding, this.adapter, this.bidToken, continuation);
    }

    @Override
    public final Object invokeBlock(Object obj, Object obj2) {
        LaunchScope scope = (LaunchScope) obj;
        // Builds that fresh instance and runs it at once with Unit as the resume value.
        return ((MBridgeInterstitialLoadLambda) create((SuspendContinuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failure result from the coroutine machinery is rethrown before any load starts.
        CoroutineUtils.throwOnFailure(obj);
        if (this.bidding) {
            ListDao listDao = this.adapter.handlerHolder;
            if (listDao != null) {
                MBBidNewInterstitialHandler mBBidNewInterstitialHandler = (MBBidNewInterstitialHandler) listDao.bidHandler;
                if (mBBidNewInterstitialHandler != null) {
                    // The bid token is passed unchanged to the bid handler.
                    mBBidNewInterstitialHandler.loadFromBid(this.bidToken);
                }
            }
        } else {
            ListDao listDao2 = this.adapter.handlerHolder;
            if (listDao2 != null) {
                MBNewInterstitialHandler mBNewInterstitialHandler = (MBNewInterstitialHandler) listDao2.handler;
                if (mBNewInterstitialHandler != null) {
                    mBNewInterstitialHandler.load();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
