/*
 * Coroutine body that reports a failed okdownload task. It logs Kib_Download_result_failed, passes
 * a fixed resource id to AppUtilsKt.launchWithCode, posts the task's file name as a FileNameParam,
 * and then posts a DownloadFailedEvent, each on a LiveEventBus channel keyed by the event class
 * name.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.analytics3.Analytics;
import app.analytics3.DownloadFailedEvent;
import app.analytics3.FileNameParam;
import app.billing.AppUtilsKt;
import app.core.AdUtils;
import com.liulishuo.okdownload.DownloadTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportDownloadFailure extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadTask $task;

    public ReportDownloadFailure(DownloadTask downloadTask, Continuation continuation) {
        super(2, continuation);
        this.$task = downloadTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportDownloadFailure) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportDownloadFailure(this.$task, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Analytics.instance.logEvent2("Kib_Download_result_failed");
        AppUtilsKt.launchWithCode(2131887322);
        String str;
        // A null filename is replaced by the empty string, so FileNameParam never receives null. A
        // task with no name yet posts "".
        LiveEventBus.get(FileNameParam.class.getName()).post(new FileNameParam((str = this.$task.getFilename()) == null ? "" : str));
        // This is posted after the file name, so the two events go out in that order.
        LiveEventBus.get(DownloadFailedEvent.class.getName()).post(new DownloadFailedEvent());
        return Unit.INSTANCE;
    }
}
