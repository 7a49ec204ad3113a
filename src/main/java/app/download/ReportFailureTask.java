/*
 * Coroutine body that reports a failed TrackItem download. It logs Kib_Download_result_failed,
 * passes a fixed resource id to AppUtilsKt.launchWithCode, and posts the item's dataPath as a
 * FileNameParam on LiveEventBus. CompleteSegmentTask launches it once no segment of the task
 * remains pending.
 */
package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.adapters.TrackItem;
import app.analytics3.Analytics;
import app.analytics3.FileNameParam;
import app.billing.AppUtilsKt;
import app.core.AdUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportFailureTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackItem $task;

    public ReportFailureTask(TrackItem trackItem, Continuation continuation) {
        super(2, continuation);
        this.$task = trackItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportFailureTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportFailureTask(this.$task, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Analytics.instance.logEvent2("Kib_Download_result_failed");
        AppUtilsKt.launchWithCode(2131887322);
        // dataPath goes out as stored, with no replacement for null, unlike the file name in
        // ReportDownloadFailure.
        LiveEventBus.get(FileNameParam.class.getName()).post(new FileNameParam(this.$task.dataPath));
        return Unit.INSTANCE;
    }
}
