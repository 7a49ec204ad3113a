/*
 * Reports a session change from an AdMeasurementSession to its listener, in one of two modes fixed
 * at construction. h and i build fresh copies carrying the same index, session and mode, and h
 * runs its copy at once through l. In l, mode 0 stores index in the session's params and calls
 * onSessionUpdated. Any other mode calls onSessionEvent with the params and index.
 */
package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportCoroutine extends Wa.h_2 implements Function2<Object, Object, Object> {
    /**
     * In mode 0 this value becomes sessionParams.index; otherwise it is passed as the event
     * argument.
     */
    public final int index;
    public final int mode;
    public final AdMeasurementSession state;

    /**
     * Argument order is index, session and continuation, with mode last.
     */
    public ReportCoroutine(int i, AdMeasurementSession adMeasurementSession, Ua.e_2 continuation2, int i2) {
        super(2, continuation2);
        this.mode = i2;
        this.index = i;
        this.state = adMeasurementSession;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        int i = this.mode;
        int i2 = this.index;
        AdMeasurementSession adMeasurementSession = this.state;
        switch (i) {
            case 0:
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
                Ua.e_2 continuation2 = (Ua.e_2) obj2;
                // The scope argument is not used; only the continuation is carried into the new
                // instance.
                return new ReportCoroutine(i2, adMeasurementSession, continuation2, 0).l(Unit.INSTANCE);
            default:
                kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) obj;
                Ua.e_2 continuation22 = (Ua.e_2) obj2;
                return new ReportCoroutine(i2, adMeasurementSession, continuation22, 1).l(Unit.INSTANCE);
        }
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation2, Object obj) {
        int i = this.mode;
        int i2 = this.index;
        AdMeasurementSession adMeasurementSession = this.state;
        switch (i) {
            case 0:
                return new ReportCoroutine(i2, adMeasurementSession, continuation2, 0);
            default:
                return new ReportCoroutine(i2, adMeasurementSession, continuation2, 1);
        }
    }

    @Override
    public final Object l(Object obj) {
        int i = this.mode;
        int i2 = this.index;
        AdMeasurementSession adMeasurementSession = this.state;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before anything is reported.
        kotlin.ResultKt.throwOnFailure(obj);
        switch (i) {
            case 0:
                admodel.SessionParams sessionParams = adMeasurementSession.sessionParams;
                // The index is written even when no listener is set, so the params change
                // regardless of the listener.
                sessionParams.index = i2;
                adcallback.AdCallback adEventListener = adMeasurementSession.listener;
                // With a null listener nothing is reported, and the call still completes with
                // Unit.
                if (adEventListener != null) {
                    adEventListener.onSessionUpdated(sessionParams);
                }
                return Unit.INSTANCE;
            default:
                adcallback.AdCallback adEventListener2 = adMeasurementSession.listener;
                if (adEventListener2 != null) {
                    adEventListener2.onSessionEvent(adMeasurementSession.sessionParams, i2);
                }
                return Unit.INSTANCE;
        }
    }
}
