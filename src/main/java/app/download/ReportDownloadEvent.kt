/*
 * When both the task's filename and the local path are known, tells DownloadUtils that the
 * download finished and posts a MediaItem on the event bus under the MediaItem class name;
 * otherwise it does nothing.
 */
package app.download

import com.jeremyliao.liveeventbus.LiveEventBus

import app.download2.DownloadUtils
import app.analytics3.MediaItem
import app.core.AdUtils
import com.liulishuo.okdownload.DownloadTask
import com.peldevo.web.smart.browser.download.DownloadService

suspend fun reportDownloadEvent(task: DownloadTask, localPath: String?) {
    val fileName = task.filename
    val eventData = task.url
    if (fileName != null && localPath != null) {
        DownloadUtils.onDownloadFinished(eventData, fileName, localPath)
        LiveEventBus.get<Any>(MediaItem::class.java.name).post(
            MediaItem(
                eventData,
                fileName,
                localPath, fileName
            )
        )
    }
}
