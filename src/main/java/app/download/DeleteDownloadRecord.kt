/*
 * Deletes the stored download record that matches a task's URL and filename, under the download
 * service lock, and does nothing when the task, its info or its filename is null.
 */
package app.download

import com.liulishuo.okdownload.DownloadTask
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService

suspend fun deleteDownloadRecord(task: DownloadTask?) {
    synchronized(DownloadService.lock) {
        val taskInfo = task?.info ?: return
        taskInfo.totalOffset
        val fileName = task.filename ?: return

        BrowserDB.getInstance().downloadDao().deleteItem(
            task.url,
            fileName
        )
    }
}
