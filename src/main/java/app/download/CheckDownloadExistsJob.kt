/*
 * Checks whether a download record still exists for the track's media id and data path. When the
 * record is gone, it removes the local file, the m3u8 record, the parent folder and the
 * notification, and stops the download service if it is running. The callback gets true only after
 * that cleanup. It gets false when the record is found or the lookup throws.
 */
package app.download

import app.download2.DownloadUtils
import app.files.FileUtils
import app.adapters.TrackItem
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

suspend fun checkDownloadExistsJob(model: TrackItem, callback: suspend (Boolean) -> Unit) {
    // A failed query is reported as not gone and leaves the files and records in place.
    val item: TrackItem? = try {
        BrowserDB.getInstance().downloadDao().findItem(model.mediaId, model.dataPath)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the catch-all below cannot swallow it and turn it into a
        // false result.
        throw e
    } catch (e: Throwable) {
        callback.invoke(false)
        return
    }
    //没有找到记录
    if (item == null) {
        //删除文件
        FileUtils.delete(File(model.displayName))
        //删除记录
        BrowserDB.getInstance().m3u8Dao().deleteByPath(model.mediaId, model.dataPath)
        //删除文件夹
        FileUtils.delete(File(model.displayName).parentFile)
        //删除通知
        DownloadNotifications.cancelNotification(model.ext)
        if (DownloadService.serviceRunning) {
            DownloadUtils.stopDownloadService(true)
        }
        callback.invoke(true)
    } else {
        callback.invoke(false)
    }
}
