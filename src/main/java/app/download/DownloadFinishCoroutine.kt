package app.download

import androidx.room.util.performBlocking

import com.jeremyliao.liveeventbus.LiveEventBus

import app.download2.DownloadUtils
import android.media.MediaScannerConnection
import app.base.AppGlobals
import app.common.AppUtils
import app.adapters.BrowserRecord
import app.data.SegmentDaoAction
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

/**
 * Finishes an HLS download. It saves the done state and removes the list files, then either
 * reports completion or scans and records the file at finalPath.
 */
class DownloadFinishCoroutine(
    private val download: TrackItem,
    private val config: BrowserRecord,
    private val taskId: Int,
    private val scanMedia: Boolean,
    private val finalPath: String?
) {
    suspend fun run(): Unit {
        val context = download
        // Level 4 at position 100 is saved before the progress notification is swapped for the
        // completed one.
        context.level = 4
        context.pos = 100
        HlsDownloader.saveState(context, config)
        DownloadNotifications.cancelNotification(context.ext)
        DownloadUtils.removeTaskById(taskId)
        DownloadNotifications.showStartedNotification(context)
        // config.url is used as the download directory. These list files are removed on both paths
        // below.
        FileUtils.deleteFile(File(config.url, "m3u8.list"))
        FileUtils.deleteFile(File(config.url, "audioList.list"))
        FileUtils.deleteFile(File(config.url, "subtitleList.list"))
        val inputUrl = Ref.ObjectRef<String?>()
        inputUrl.element = context.name
        // Without scanning, completion is reported with the item's existing path, and the record,
        // segments and directory stay untouched.
        if (!scanMedia) {
            LiveEventBus.get<Any>(MediaItem::class.java.name)
                .post(MediaItem(context.url, context.name, context.path, context.name))
            withContext(Dispatchers.Main) {
                WaitForDownload(context).run()
            }
            return Unit
        }
        val application = AppGlobals.application()
        val paths = arrayOfNulls<String>(2)
        paths[0] = config.url
        paths[1] = finalPath
        MediaScannerConnection.scanFile(application, paths, null, ScanCompletedListener(0))
        // A null finalPath ends after the scan, so the record, segment rows and directory are
        // kept.
        if (finalPath == null) {
            return Unit
        }
        // The record is repointed at finalPath with format "mp4" before the completion event
        // carries that path.
        context.path = finalPath
        context.fileName = File(finalPath).name
        context.format = "mp4"
        BrowserDB.getInstance().downloadDao().update(context)
        val segmentDao = BrowserDB.getInstance().segmentDao()
        val deleteSegments = SegmentDaoAction(segmentDao, config, 2)
        performBlocking(segmentDao.database as BrowserDB_Impl, false, true, deleteSegments)
        LiveEventBus.get<Any>(MediaItem::class.java.name)
            .post(MediaItem(context.url, inputUrl.element, finalPath, context.name))
        val afterInsert = NotifyFinishedCoroutine(context, inputUrl)
        withContext(Dispatchers.Main) {
            afterInsert.run()
        }
        // The config.url directory is deleted only after the record, segments and event have moved
        // to finalPath.
        val directory = config.url
        if (directory != null) {
            FileUtils.deleteFile(File(directory))
        }
        context.task = null
        return Unit
    }
}
