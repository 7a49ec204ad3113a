package jobs

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause

/** Kind 20: ends each download task of the list as cancelled, on the thread it is posted to. */
class ListRunnable(private val tasks: List<*>, private val kind: Int) : Runnable {
    override fun run() {
        for (task in tasks) {
            (task as DownloadTask).listener.taskEnd(task, EndCause.CANCELED, null)
        }
    }
}
