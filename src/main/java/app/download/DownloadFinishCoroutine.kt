/*
 * Finishes an HLS download. The item is marked with level 4 and progress 100, its state is saved,
 * and its notification is replaced. Its task id is dropped, and the three track list files in the
 * config.url folder are deleted. When scanMedia is false, a MediaItem is posted for the current
 * dataPath and WaitForDownload runs on the main thread. Otherwise both config.url and finalPath
 * are scanned. When finalPath is non-null, the record is repointed at it as an mp4 and its m3u8
 * rows are removed. The result is announced through NotifyFinishedCoroutine, and only then is the
 * config.url folder deleted.
 */
package app.download

import androidx.room.util.performBlocking

import com.jeremyliao.liveeventbus.LiveEventBus

import app.download2.DownloadUtils
import android.media.MediaScannerConnection
import com.peldevo.web.smart.browser.BaseApplication
import app.common.AppUtils
import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.analytics3.MediaItem
import app.files.FileUtils
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.peldevo.web.smart.browser.download.DownloadService
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadFinishCoroutine(
    private val download: TrackItem,
    private val config: BrowserRecord,
    private val taskId: Int,
    private val scanMedia: Boolean,
    private val finalPath: String?
) {
    suspend fun run(): Unit {
        val context = download
        context.level = 4
        context.pos = 100
        HlsDownloader.saveState(context, config)
        DownloadNotifications.cancelNotification(context.ext)
        DownloadUtils.removeTaskById(taskId)
        DownloadNotifications.showStartedNotification(context)
        FileUtils.deleteFile(File(config.url, "m3u8.list"))
        FileUtils.deleteFile(File(config.url, "audioList.list"))
        FileUtils.deleteFile(File(config.url, "subtitleList.list"))
        // The old dataPath is kept here because it is overwritten further down. The MediaItem post
        // and NotifyFinishedCoroutine still need the pre-finish value.
        val inputUrl = Ref.ObjectRef<String?>()
        inputUrl.element = context.dataPath
        if (!scanMedia) {
            LiveEventBus.get<Any>(MediaItem::class.java.name)
                .post(MediaItem(context.mediaId.orEmpty(), context.dataPath.orEmpty(), context.displayName.orEmpty(), context.dataPath.orEmpty()))
            withContext(Dispatchers.Main) {
                WaitForDownload(context).run()
            }
            return Unit
        }
        val application = BaseApplication.application()
        // The array is nullable because finalPath may be null. Both the working folder and the
        // final file are handed to the scanner in one call.
        val paths = arrayOfNulls<String>(2)
        paths[0] = config.url
        paths[1] = finalPath
        MediaScannerConnection.scanFile(application, paths, null, MediaScanListener(0))
        if (finalPath == null) {
            return Unit
        }
        // displayName gets the full path while dataPath gets only the file name. For example,
        // "/sdcard/Movies/clip.mp4" gives displayName "/sdcard/Movies/clip.mp4" and dataPath
        // "clip.mp4".
        context.displayName = finalPath
        context.dataPath = File(finalPath).name
        context.category = "mp4"
        BrowserDB.getInstance().downloadDao().updateItem(context)
        // The m3u8 rows are keyed by the record's title and subtitle, not by the item. They are
        // removed because the item now points at a single mp4.
        BrowserDB.getInstance().m3u8Dao().deleteByPath(config.title, config.subtitle)
        LiveEventBus.get<Any>(MediaItem::class.java.name)
            .post(MediaItem(context.mediaId.orEmpty(), inputUrl.element.orEmpty(), finalPath, context.dataPath.orEmpty()))
        val afterInsert = NotifyFinishedCoroutine(context, inputUrl)
        withContext(Dispatchers.Main) {
            afterInsert.run()
        }
        // withContext suspends until the main-thread step returns, so the working folder is
        // deleted only after that step has finished.
        val directory = config.url
        if (directory != null) {
            FileUtils.deleteFile(File(directory))
        }
        context.task = null
        return Unit
    }
}
