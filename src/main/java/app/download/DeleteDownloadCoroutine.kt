/*
 * Deletes one saved download, found by its name and path, from both the database and the disk. The
 * download record is removed first. For the "m3u8" category, the matching m3u8 rows are also
 * removed and the folder that contains displayName is deleted. For any other category, only the
 * displayName path is deleted. The media scanner then rescans that path, a
 * DownloadListChangedEvent is posted, and a toast reports the result on the main thread. If no
 * record matches, nothing happens.
 */
package app.download

import com.jeremyliao.liveeventbus.LiveEventBus

import android.media.MediaScannerConnection
import com.peldevo.web.smart.browser.BaseApplication
import app.common.AppUtils
import app.event.DownloadListChangedEvent
import app.files.FileUtils
import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteDownloadCoroutine(
    private val taskName: String,
    private val taskPath: String
) {
    suspend fun run(): Unit {
        val downloadDao = BrowserDB.getInstance().downloadDao()
        val record = downloadDao.findItem(taskName, taskPath)
        if (record != null) {
            BrowserDB.getInstance().downloadDao().removeItem(record)
            // The BooleanRef carries the result of whichever delete branch runs into
            // ShowDownloadResultToast.
            val deleted = Ref.BooleanRef()
            if (record.category == "m3u8") {
                BrowserDB.getInstance().m3u8Dao().deleteByPath(taskName, taskPath)
                // An m3u8 download keeps its content beside displayName, so the whole parent
                // folder is deleted rather than the single file.
                val parentFile = File(record.displayName).parentFile
                deleted.element = FileUtils.deleteFile(parentFile)
            } else {
                deleted.element = FileUtils.deletePath(record.displayName)
            }
            MediaScannerConnection.scanFile(BaseApplication.application(), arrayOf(record.displayName), null, MediaScanListener(0))
            LiveEventBus.get<Any>(DownloadListChangedEvent::class.java.name).post(DownloadListChangedEvent())
            withContext(Dispatchers.Main) {
                ShowDownloadResultToast(deleted, null).invokeSuspend(Unit)
            }
        }
        return Unit
    }
}
