/*
 * Shows a loaded rewarded ad for a RewardAdController when run as a two-argument function; h
 * copies the action through i and runs the copy's l. l restarts the session's poll timer with a
 * TimeoutTask that fires after initDelayMillis. When AppContextHolder reports enabled, it also
 * turns off retry and resets ActivityCloser. It then asks the adapter to show in the activity and
 * reports -20012 if that call returns false.
 */
package app.ads3;

import android.app.Activity;

import java.util.HashMap;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowRewardAction extends Wa.h_2 implements Function2<Object, Object, Object> {
    public final RewardAdController controller;
    public final AdapterBase adapter;
    public final Activity activity;

    public ShowRewardAction(RewardAdController controller, AdapterBase adapter, Activity activity, Ua.e_2 completion) {
        super(2, completion);
        this.controller = controller;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((ShowRewardAction) this.i((Ua.e_2) completion, coroutineScope)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 completion, Object value) {
        return new ShowRewardAction(this.controller, this.adapter, this.activity, completion);
    }

    @Override
    public final Object l(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the result before any work starts.
        kotlin.ResultKt.throwOnFailure(result);
        RewardAdController session = this.controller;
        session.cancelPollTimer();
        session.pollTimer = new Timer();
        TimeoutTask timeoutTask = new TimeoutTask(session, 1);
        Timer timer = session.pollTimer;
        // The timeout is scheduled before showAd is called and is not cancelled here when showAd
        // returns false.
        timer.schedule(timeoutTask, session.initDelayMillis);
        if (AppContextHolder.isEnabled()) {
            session.retryEnabled = false;
            ActivityCloser.reset();
        }

        HashMap params = new HashMap();
        params.put("svne", session.adData.sourceName);
        params.put("mkw6", new Long(session.adData.timestamp));
        if (!this.adapter.showAd(this.activity)) {
            session.reportError(-20012, "ERROR_AD_SHOW_CALL");
        }

        return Unit.INSTANCE;
    }
}
