/*
 * Inserts or updates the download record for a task. A row found by URL and filename gets fresh
 * path, type and byte counts. Otherwise a new row is built from the task and inserted. A null task
 * writes nothing.
 */
package app.download

import app.files.FileTypeUtils

import app.adapters.TrackItem
import com.liulishuo.okdownload.DownloadTask
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.db.BrowserDB

suspend fun saveDownloadInfo(downloadTask: DownloadTask?) {
    var mediaItem: TrackItem? = null

    // Lookup needs both URL and filename; if either is null, control falls through to inserting a
    // new row.
    if (downloadTask?.getUrl() != null && downloadTask.filename != null) {
        mediaItem = BrowserDB.getInstance().downloadDao().findItem(
            downloadTask.url, downloadTask.filename
        )
    }

    if (mediaItem != null) {
        downloadTask?.apply {
            // displayName holds the full path: the parent directory plus the stored dataPath.
            mediaItem.displayName = parentFile.absolutePath + "/" + mediaItem.dataPath
            mediaItem.category = FileTypeUtils.getFileType(mediaItem.dataPath)
            // sizeBytes takes the bytes written so far and modifiedAt the total length, each 0
            // when the task has no info.
            mediaItem.sizeBytes = downloadTask.info?.totalOffset ?: 0L
            mediaItem.modifiedAt = downloadTask.info?.totalLength ?: 0L
        }

        BrowserDB.getInstance().downloadDao().updateItem(mediaItem)

    } else {
        if (downloadTask != null) {
            mediaItem = TrackItem().apply {
                mediaId = downloadTask.url // url
                // album is the page the video was found on, from the sniffer's map, or null when
                // unknown.
                album = VideoSniffer.pageUrlByVideo[mediaId]

                // A null filename becomes the text "null" here.
                dataPath = downloadTask.filename.toString()

                displayName = downloadTask.parentFile.absolutePath + "/" + dataPath

                category = FileTypeUtils.getFileType(dataPath)
                sizeBytes = downloadTask.info?.totalOffset ?: 0L
                modifiedAt = downloadTask.info?.totalLength ?: 0L

                // ext stores the task id, level starts at 0 and addedAt is the insert time in
                // milliseconds.
                ext = downloadTask.id
                level = 0
                addedAt = System.currentTimeMillis()
            }

            BrowserDB.getInstance().downloadDao().insertItem(mediaItem!!)

        }
    }
}
