/*
 * Coroutine body that runs only when given false and the task has no pending .ts, .ts_a or .ts_s
 * segment. It then cancels the task's notification, shows status notification 9, stops the
 * download service if it is running, and launches ReportFailureTask for the same task. create
 * unboxes its argument into Z$0, so a true argument makes the run a no-op.
 */
package app.download;

import app.adapters.TrackItem;
import app.download2.DownloadUtils;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompleteSegmentTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final int $taskId;
    public final TrackItem $task;

    public CompleteSegmentTask(int i, TrackItem trackItem, Continuation continuation) {
        super(2, continuation);
        this.$taskId = i;
        this.$task = trackItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CompleteSegmentTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CompleteSegmentTask completeSegmentTask = new CompleteSegmentTask(this.$taskId, this.$task, continuation);
        // A null argument fails unboxing with NullPointerException before any work is done.
        completeSegmentTask.Z$0 = (Boolean) obj;
        return completeSegmentTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (!this.Z$0) {
            DownloadUtils downloadUtils = DownloadService.downloadManager;
            int i2 = this.$taskId;
            // Any one pending suffix stops the whole cleanup. For example, a pending .ts segment
            // ends the check at the first call.
            if (!(DownloadUtils.hasPendingSegment(i2, ".ts") || DownloadUtils.hasPendingSegment(i2, ".ts_a") || DownloadUtils.hasPendingSegment(i2, ".ts_s"))) {
                DownloadNotifications downloadNotifications = DownloadNotifications.INSTANCE;
                TrackItem trackItem = this.$task;
                DownloadNotifications.cancelNotification(trackItem.ext);
                downloadNotifications.showStatusNotification(trackItem, 9);
                if (DownloadService.serviceRunning) {
                    DownloadUtils.stopDownloadService(false);
                }
                // This runs only after the service stop, with an empty context and default start,
                // on a MainScope created just for this call, so the failure report goes through
                // the main dispatcher.
                BuildersKt.launch(CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReportFailureTask(trackItem, null));
            }
        }
        return Unit.INSTANCE;
    }
}
