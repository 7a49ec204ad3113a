package app.download

import app.analytics3.MediaItem
import app.core.AdUtils
import app.download.task.DownloadTask
import com.peldevo.web.smart.browser.download.DownloadService

suspend fun reportDownloadEvent(task: DownloadTask, localPath: String?) {
    val fileName = task.getFileInfo().getFileName()
    val eventData = task.url
    // Reports only when both file name and local path exist. The service is told first, then the
    // MediaItem event is posted.
    if (fileName != null && localPath != null) {
        DownloadService.onDownloadFinished(eventData, fileName, localPath)
        AdUtils.getNamedLock(MediaItem::class.java.name).post(
            MediaItem(
                eventData,
                fileName,
                localPath, fileName
            )
        )
    }
}
