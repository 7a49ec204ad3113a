/*
 * Coroutine body run with a Boolean argument. When that argument is false and the task has no
 * pending segment under any of the suffixes .ts, .ts_a or .ts_s, it cancels the task's
 * notification, shows status notification 3 and stops the download service if it is running.
 * create stores the Boolean in Z$0 and invokeSuspend reads it once, so each run acts on the value
 * given to that call.
 */
package app.download;

import app.adapters.TrackItem;
import app.download2.DownloadUtils;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CheckSegmentCompletion extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final int $taskId;
    public final TrackItem $task;

    public CheckSegmentCompletion(int i, TrackItem trackItem, Continuation continuation) {
        super(2, continuation);
        this.$taskId = i;
        this.$task = trackItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckSegmentCompletion) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CheckSegmentCompletion checkSegmentCompletion = new CheckSegmentCompletion(this.$taskId, this.$task, continuation);
        // Unboxing means a null argument throws NullPointerException and a non-Boolean throws
        // ClassCastException here.
        checkSegmentCompletion.Z$0 = (Boolean) obj;
        return checkSegmentCompletion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (!this.Z$0) {
            DownloadUtils downloadUtils = DownloadService.downloadManager;
            int i2 = this.$taskId;
            // The checks short-circuit. For task 7 with no .ts segment but a pending .ts_a
            // segment, the second call returns true, .ts_s is never checked and nothing is
            // cancelled or stopped.
            if (!(DownloadUtils.hasPendingSegment(i2, ".ts") || DownloadUtils.hasPendingSegment(i2, ".ts_a") || DownloadUtils.hasPendingSegment(i2, ".ts_s"))) {
                DownloadNotifications downloadNotifications = DownloadNotifications.INSTANCE;
                TrackItem trackItem = this.$task;
                DownloadNotifications.cancelNotification(trackItem.ext);
                downloadNotifications.showStatusNotification(trackItem, 3);
                if (DownloadService.serviceRunning) {
                    DownloadUtils.stopDownloadService(false);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
