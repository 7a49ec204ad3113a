/*
 * Is the coroutine body that AdmobRewardedAdapter.loadAd launches. invoke makes a fresh copy bound
 * to the given continuation and runs invokeSuspend on it. invokeSuspend builds an AdRequest from
 * the adapter's rawPrice and starts RewardedAd.load with a RewardedLoadCallback, which receives
 * the outcome later. The body never suspends and always returns Unit; any exception while building
 * or starting the request is reported as -10007.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ads3.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RewardedLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String adUnitId;

    public final AdmobRewardedAdapter adapter;
    public final Context context;

    public RewardedLoadContinuation(String str, AdmobRewardedAdapter admobRewardedAdapter, Context context, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, continuation);
        this.adUnitId = str;
        this.adapter = admobRewardedAdapter;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation runs on a new instance, so a launched copy never shares continuation
        // state with this one.
        return ((RewardedLoadContinuation) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        AdmobRewardedAdapter admobRewardedAdapter = this.adapter;
        Context context = this.context;
        return new RewardedLoadContinuation(this.adUnitId, admobRewardedAdapter, context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdmobRewardedAdapter admobRewardedAdapter = this.adapter;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Called before the try, so anything it throws is not turned into a load failure.
        CoroutineUtils.throwOnFailure(obj);
        try {
            AdRequest adRequest = AdRequestHelper.buildRequest(admobRewardedAdapter.rawPrice);

            Context context = this.context;
            String str = this.adUnitId;

            // The callback gets the adapter and the unit id, so later results can be reported on
            // the right adapter.
            RewardedAd.load(context, str, adRequest, new RewardedLoadCallback(admobRewardedAdapter, str));
        } catch (Throwable th) {
            admobRewardedAdapter.notifyLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
