/*
 * Coroutine body that passes a fixed resource id to AppUtilsKt.launchWithCode and then posts a
 * TrackItem's dataPath as a FileNameParam on the LiveEventBus channel keyed by that class name. It
 * does the same as ReportFailureTask except that no analytics event is logged.
 */
package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.adapters.TrackItem;
import app.analytics3.FileNameParam;
import app.billing.AppUtilsKt;
import app.core.AdUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportFailureTaskAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackItem $task;

    public ReportFailureTaskAlt(TrackItem trackItem, Continuation continuation) {
        super(2, continuation);
        this.$task = trackItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportFailureTaskAlt) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy keeps the same TrackItem reference, so the dataPath posted is the one held
        // when the body runs.
        return new ReportFailureTaskAlt(this.$task, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppUtilsKt.launchWithCode(2131887322);
        LiveEventBus.get(FileNameParam.class.getName()).post(new FileNameParam(this.$task.dataPath));
        return Unit.INSTANCE;
    }
}
