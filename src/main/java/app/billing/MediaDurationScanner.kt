/*
 * Fills in media durations for downloaded files from a queue of paths, one file per coroutine on
 * AppScope. Each run takes one path. If the database record has no positive duration, it reads the
 * duration with MediaMetadataRetriever, writes it to the media record and the first matching
 * download row, and posts a DownloadProgressEvent. While paths remain, each run then launches the
 * next. enqueuePaths starts a run only when none is active, and the lock guards both the queue and
 * scanJob.
 */
package app.billing

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.analytics3.DownloadProgressEvent
import app.core.AdUtils
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.File
import java.util.LinkedList
import common.AppScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object MediaDurationScanner {
    /**
     * FIFO queue of file paths, read and written only inside synchronized(lock).
     */
    private val pendingPaths = LinkedList<String>()
    /**
     * Null or completed when no scan is active; enqueuePaths uses this to avoid starting a second
     * chain.
     */
    private var scanJob: Job? = null
    private val lock = ByteArray(0)

    /**
     * 取出一个待处理文件，读取其媒体时长并写回数据库；队列未空时继续调度下一次处理。
     */
    fun scanPendingFiles() {
        // poll returns null on an empty queue, so a run with nothing to do only re-checks the
        // queue.
        val item = synchronized(lock) { pendingPaths.poll() }
        if (item != null) {
            val path = item
            val retriever = MediaMetadataRetriever()
            try {
                val media = BrowserDB.getInstance().mediaDao().getByPath(path)
                // A missing record or a duration of 0 or less, including the failure marker -2,
                // triggers a fresh read.
                if ((media?.duration ?: 0L) <= 0L) {
                    retriever.setDataSource(BaseApplication.getAppContext(), Uri.fromFile(File(path)))
                    // The extracted duration is a string in milliseconds; a value that toLong
                    // cannot parse throws and falls into the -2 path.
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { duration ->
                        if (media != null) {
                            media.duration = duration.toLong()
                            BrowserDB.getInstance().mediaDao().update(media)
                        }

                        BrowserDB.getInstance().downloadDao().getItemByPath(path).takeIf { it.size > 0 }?.let {
                            it[0].duration = duration.toLong()
                            BrowserDB.getInstance().downloadDao().removeItem(it[0])
                        }
                        // The event is posted to the lock named after DownloadProgressEvent's
                        // class, with the path and the parsed duration.
                        AdUtils.getNamedLock(DownloadProgressEvent::class.java.name).post(
                            DownloadProgressEvent().apply {
                                this.path = path
                                value = duration.toLong()
                            }
                        )
                    }
                }
            } catch (e: Throwable) {
                // 读取失败时将时长标记为 -2
                e.message
                val media = BrowserDB.getInstance().mediaDao().getByPath(path)
                if (media != null) {
                    // -2 marks an unreadable file; being 0 or less, the file is read again if its
                    // path is enqueued later.
                    media.duration = -2
                    BrowserDB.getInstance().mediaDao().update(media)
                }

                BrowserDB.getInstance().downloadDao().getItemByPath(path).takeIf { it.size > 0 }?.let {
                    it[0].duration = -2
                    BrowserDB.getInstance().downloadDao().removeItem(it[0])
                }
            } finally {
                try {
                    // release runs in finally so the retriever is freed on success and failure,
                    // and any error it throws is ignored.
                    retriever.release()
                } catch (_: Throwable) {
                }
            }
        }
        synchronized(lock) {
            if (pendingPaths.size > 0) {
                // Each remaining path gets its own coroutine rather than a loop, and scanJob is
                // updated under the lock so enqueuePaths sees it.
                scanJob = AppScope.scope.launch {
                    scanPendingFiles()
                }
            } else {
                scanJob = null
            }
        }
    }

    fun enqueuePaths(paths: List<String>) {
        if (paths.isEmpty()) return
        synchronized(lock) {
            paths.size
            paths.forEach { pendingPaths.add(it) }
            // A new chain starts only when none exists or the previous one finished; otherwise the
            // running chain picks up the added paths.
            if (scanJob?.isCompleted == true || scanJob == null) {
                scanJob = AppScope.scope.launch {
                    scanPendingFiles()
                }
            }
        }
    }
}
