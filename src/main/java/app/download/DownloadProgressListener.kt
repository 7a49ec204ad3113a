/*
 * Feeds the progress of one okdownload task into a shared HlsDownloader and the given TrackItem.
 * Each progress call adds the bytes received since the previous call to the downloader's running
 * total, under its segmentLock. At most about once per 500 ms, it computes the recent speed and
 * the overall average, saves the item through HlsDownloader.saveState and refreshes the
 * notification. taskStart resets the per-task baseline, and taskEnd removes the partial file after
 * a failed end.
 */
package app.download

import app.files.FileUtils
import app.format.NumberUtils
import app.adapters.BrowserRecord
import app.adapters.TrackItem
import java.io.File
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.util.Locale

class DownloadProgressListener(
    val directory: File,
    val hlsDownloader: HlsDownloader,
    val model: TrackItem,
    val taskDao: BrowserRecord
) : DownloadListener1() {

    /**
     * This is the offset from this task's previous progress call, so each call adds only the bytes
     * that are new since then.
     */
    var lastBytes: Long = 0L

    override fun taskStart(task: DownloadTask, listenerModel: Listener1Assist.Listener1Model) {
        // Reset so that a restarted task's offsets are not measured against an old baseline.
        lastBytes = 0L
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
        // 重新从头下载时不做处理
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        // 更新进度
        // currentOffset is the running byte total for this task.
        val addAndGet = currentOffset
        synchronized(hlsDownloader.segmentLock) {
            // For example, if lastBytes is 4000 and currentOffset is 10000, then 6000 is added to
            // lastUpdateTime, which holds the running byte total here.
            hlsDownloader.lastUpdateTime += (addAndGet - lastBytes)
            val currentTimeMillis = System.currentTimeMillis()
            val elapsed = currentTimeMillis - hlsDownloader.createdAt
            // createdAt is set to the time of each report below, so reports come at least 500 ms
            // apart.
            if (elapsed > 500) {
                val delta =
                    hlsDownloader.lastUpdateTime - hlsDownloader.lastProgressTime
                hlsDownloader.lastProgressTime = hlsDownloader.lastUpdateTime
                hlsDownloader.lastRetryTime += elapsed
                // This is the speed over the window: 300000 new bytes in 600 ms gives
                // 300000*1000/600 = 500000 per second. The artist value below is the average,
                // taken over lastRetryTime, which is the sum of all reported windows.
                model.title = NumberUtils.round((delta * 1000) / elapsed)//速度
                model.artist = NumberUtils.round(
                    (hlsDownloader.lastUpdateTime * 1000) / hlsDownloader.lastRetryTime
                ) + "/s"
                model.level = 2//状态
                // Keeps pos below 100 while progress calls are still arriving.
                if (model.pos == 100) {//进度
                    model.pos = 99
                }

                //更新数据库
                HlsDownloader.saveState(model, taskDao)

                hlsDownloader.createdAt = currentTimeMillis
                DownloadNotifications.updateProgressNotification(
                    model,
                    model.title.orEmpty().uppercase(Locale.getDefault())
                )
            }
            // Updated on every call, including calls without a report, so the next delta counts
            // only bytes since this call.
            lastBytes = addAndGet
        }
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, listenerModel: Listener1Assist.Listener1Model) {
        // 下载结束
        // On any end other than COMPLETED, the partially written file with that name in
        // directory is deleted.
        if (cause != EndCause.COMPLETED) {
            cause.name //错误描述
            realCause?.message //详细描述
            realCause?.printStackTrace()
            task.filename?.let { name ->
                File(directory.absolutePath, name).takeIf { it.exists() }?.let {
                    FileUtils.delete(it)
                }
            }
        }
    }
}
