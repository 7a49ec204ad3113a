package app.download;

import app.adapters.TrackItem;
import app.download2.DownloadUtils;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompleteSegmentTask extends Wa.h_2 implements Function2 {
    public boolean Z$0;
    public final int $taskId;
    public final TrackItem $task;

    public CompleteSegmentTask(int i, TrackItem trackItem, Ua.e_2 continuation) {
        super(2, continuation);
        this.$taskId = i;
        this.$task = trackItem;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((CompleteSegmentTask) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        CompleteSegmentTask completeSegmentTask = new CompleteSegmentTask(this.$taskId, this.$task, continuation);
        // The launch argument becomes the flag. A null would throw when unboxed.
        completeSegmentTask.Z$0 = (Boolean) obj;
        return completeSegmentTask;
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        if (!this.Z$0) {
            DownloadUtils downloadUtils = DownloadService.downloadManager;
            int i2 = this.$taskId;
            // Acts only when none of the three segment kinds .ts, .ts_a or .ts_s is still pending
            // for this task.
            if (!(DownloadUtils.hasPendingSegment(i2, ".ts") || DownloadUtils.hasPendingSegment(i2, ".ts_a") || DownloadUtils.hasPendingSegment(i2, ".ts_s"))) {
                DownloadNotifications downloadNotifications = DownloadNotifications.INSTANCE;
                TrackItem trackItem = this.$task;
                DownloadNotifications.cancelNotification(trackItem.ext);
                // Shows status 9 after cancelling the old notification. Otherwise this is the same
                // check as CheckSegmentCompletion.
                downloadNotifications.showStatusNotification(trackItem, 9);
                if (DownloadService.serviceRunning) {
                    DownloadUtils.stopDownloadService(false);
                }
                // Failure reporting is launched as its own coroutine after the service stop, so
                // this body does not wait for it.
                qb.H_2.w(qb.H_2.d(), null, null, new ReportFailureTask(trackItem, null), 3);
            }
        }
        return Unit.a;
    }
}
