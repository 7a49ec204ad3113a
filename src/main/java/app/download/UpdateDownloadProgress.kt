/*
 * Writes a task's downloaded bytes, percentage, position and current and average speed into its
 * download record under the download service lock. It returns early when the task, its info, its
 * filename or its total length is missing.
 */
package app.download

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService

suspend fun updateDownloadProgress(task: DownloadTask?, speedMeter: SpeedCalculator, position: Int) {
    synchronized(DownloadService.lock) {
        if (task == null) return
        val taskInfo = task.info
        val downloadedBytes = taskInfo?.totalOffset ?: return
        val fileName = task.filename ?: return
        val totalBytes = task.info?.totalLength ?: return

        // The percentage uses integer division after scaling, so 250 of 1000 bytes gives 25; a
        // total of 0 is reported as 100.
        val progressPercentage = if (totalBytes != 0L) {
            (100 * downloadedBytes / totalBytes).toInt()
        } else 100

        BrowserDB.getInstance().downloadDao()
            .updateProgress(
                downloadedBytes,
                progressPercentage,
                position,
                speedMeter.speed(),
                speedMeter.averageSpeed(),
                task.url,
                fileName
            )
    }
}
