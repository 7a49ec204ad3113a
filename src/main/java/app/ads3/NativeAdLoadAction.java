/*
 * Coroutine body that starts an MBridge native load for an adapter. With isBidding set it calls
 * bidLoad on the bidding handler with the placement id; otherwise it calls load on the plain
 * handler. A missing holder or handler makes it do nothing. i makes a fresh copy for each run, and
 * invoke starts it with Unit.
 */
package app.ads3;

import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.adapters.NativeHandlerHolder;
import app.ads3.CoroutineUtils;

public final class NativeAdLoadAction extends Wa.SuspendLambda implements Function2 {
    public final boolean isBidding;
    public final NativeAdAdapter2 adapter;
    public final String placementId;

    public NativeAdLoadAction(boolean isBidding, NativeAdAdapter2 adapter, String placementId, Ua.Continuation continuation) {
        super(2, continuation);
        this.isBidding = isBidding;
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a new copy at once; the body never suspends, so the call always returns Unit.
        return ((NativeAdLoadAction) i((Ua.Continuation) obj2, (qb.CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Ua.Continuation i(Ua.Continuation continuation, Object obj) {
        NativeAdAdapter2 nativeAdAdapter = this.adapter;
        String str = this.placementId;
        // The scope passed in is not kept; the body needs only the captured values.
        return new NativeAdLoadAction(this.isBidding, nativeAdAdapter, str, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Va.CoroutineSingletons coroutineSingletons = Va.CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        boolean z = this.isBidding;
        NativeAdAdapter2 nativeAdAdapter = this.adapter;
        if (z) {
            // The holder is read when the body runs, not when the action was built, so a destroy
            // in between leaves nothing to load.
            NativeHandlerHolder nativeHandlerHolder = nativeAdAdapter.nativeHandlers;
            if (nativeHandlerHolder != null) {
                MBBidNativeHandler mBBidNativeHandler = (MBBidNativeHandler) nativeHandlerHolder.bidNativeHandler;
                if (mBBidNativeHandler != null) {
                    // Only the bidding path passes the placement id; the plain handler's load
                    // takes no argument.
                    mBBidNativeHandler.bidLoad(this.placementId);
                }
            }
        } else {
            NativeHandlerHolder nativeHandlerHolder2 = nativeAdAdapter.nativeHandlers;
            if (nativeHandlerHolder2 != null) {
                MBNativeHandler mBNativeHandler = (MBNativeHandler) nativeHandlerHolder2.nativeHandler;
                if (mBNativeHandler != null) {
                    mBNativeHandler.load();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
