/*
 * A suspend lambda that shows an ad for a load task through the given adapter and watches the
 * attempt with a timer. It cancels any running poll timer on the task and schedules a new
 * TimeoutTask after the task's initDelayMillis. It then builds a map holding the ad's label and
 * timeout, and calls showAd on the adapter. A false return is reported on the task as error
 * -20012.
 */
package app.ads3;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.ads3.CoroutineUtils;

import java.util.HashMap;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppOpenShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdLoadTask loadTask;
    public final AdAdapterBase adapter;
    public final Activity activity;

    public AppOpenShowCoroutine(AdLoadTask adLoadTask, AdAdapterBase adAdapterBase, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.loadTask = adLoadTask;
        this.adapter = adAdapterBase;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance from the captured task, adapter and activity, then
        // runs it.
        AppOpenShowCoroutine coroutine = (AppOpenShowCoroutine) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        return coroutine.invokeSuspend(unit);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        return new AppOpenShowCoroutine(this.loadTask, this.adapter, this.activity, continuation);
    }

    /** The coroutine machinery's create (value, then completion) hands on to the one above. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The load task is used as an AdMeasurementSession, so AdLoadTask must be a subtype of it.
        AdMeasurementSession adMeasurementSession = this.loadTask;
        // The old timer is cancelled before a new one is made, so at most one timeout is pending
        // for the task.
        adMeasurementSession.cancelPollTimer();
        adMeasurementSession.pollTimer = new Timer();
        // The TimeoutTask fires once, initDelayMillis after scheduling, unless the timer is
        // cancelled first.
        adMeasurementSession.pollTimer.schedule(new TimeoutTask(adMeasurementSession, 1), adMeasurementSession.initDelayMillis);
        HashMap hashMap = new HashMap();
        admodel.AdInfo adData = adMeasurementSession.adData;
        hashMap.put("svne", adData.label);
        hashMap.put("mkw6", new Long(adData.timeoutMillis));

        // showAd runs after the timer is armed, so the timeout covers the whole show call.
        boolean showed = this.adapter.showAd(this.activity);
        if (!showed) {
            adMeasurementSession.reportError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
