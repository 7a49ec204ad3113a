/*
 * One-shot coroutine body that starts an InterstitialAd load for an adapter and unit id. The
 * request is built from the adapter's raw bid price, and results go to an
 * InterstitialLoadCallback. h builds a fresh instance through i and runs l with Unit. l never
 * suspends: it returns Unit right after starting the load.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InterstitialLoadCoroutine extends Wa.h_2 implements Function2<Object, Object, Object> {

    public final InterstitialAdapter2 adapter;
    public final String adUnitId;
    public final Context context;

    public InterstitialLoadCoroutine(InterstitialAdapter2 interstitialAdapter, String str, Context context, Ua.e_2 continuation) {
        super(2, continuation);
        this.adapter = interstitialAdapter;
        this.adUnitId = str;
        this.context = context;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // Each start runs on a new instance, so the stored adapter, unit id and context are
        // copied, not shared state.
        return ((InterstitialLoadCoroutine) i((Ua.e_2) obj2, coroutineScope)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        String adUnitId = this.adUnitId;
        Context context = this.context;
        return new InterstitialLoadCoroutine(this.adapter, adUnitId, context, continuation);
    }

    @Override
    public final Object l(Object obj) {
        InterstitialAdapter2 interstitialAdapter = this.adapter;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If a failed result was passed in, the method throws here before any load is attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            AtomicBoolean initialized = AdRequestHelper.initialized;
            // Any exception while building the request or starting the load is turned into error
            // -10007 on the adapter, so the caller never sees it.
            InterstitialAd.load(this.context, this.adUnitId, AdRequestHelper.buildRequest(interstitialAdapter.rawBidPrice), new InterstitialLoadCallback(interstitialAdapter, this.adUnitId));
        } catch (Throwable unused) {
            interstitialAdapter.reportError(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
