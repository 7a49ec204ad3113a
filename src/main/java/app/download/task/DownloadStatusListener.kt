package app.download.task

import app.download2.DownloadUtils
import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.analytics3.Analytics
import app.analytics3.DownloadCompleteEvent
import app.analytics3.DownloadInfo
import app.billing.BitmapUtils
import app.billing.Prefs
import app.download.DownloadTaskController
import app.download.HlsDownloader
import app.download.MergeRequest
import app.download.StartDownloadHandler
import app.download.VideoMerger
import bus.MessageBus
import com.peldevo.web.smart.browser.download.DownloadService
import counter.IntCounter
import files.FileUtils
import info.TaskInfo
import status.RequestHeaders
import status.ResponseHeaders
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callback for the segment downloads of one HLS job. Only onTaskEnded does any work, and every
 * other event is ignored.
 */
class DownloadStatusListener(
    private val downloadContext: Bookmark,
    private val downloadState: DownloadTaskController,
    initialCount: Int
) : DownloadCallback {
    /**
     * The number of tasks that have not ended yet. It drops by one on every onTaskEnded, whatever
     * the status.
     */
    val pendingCount = AtomicInteger(initialCount)
    override fun onTaskStarted(i: DownloadTask, all: Map<String, MutableList<String>>) {}

    override fun onRetryConnect(
        i: Int,
        j: Int,
        data: DownloadTask,
        blockData: Map<String, MutableList<String>>
    ) {}

    override fun onConnectEnd(c: DownloadTask, code: Int, map: Map<String, MutableList<String>>) {}

    override fun onTaskQueued(task: DownloadTask) {}

    override fun onInfoResolved(task: DownloadTask, ex: TaskInfo) {}

    override fun onTaskEnded(task: DownloadTask, status: RequestHeaders, throwable: IOException?) {
        // The count drops before the started check, so tasks that end after the context stops
        // still count toward dispatch.
        val lastLeft = this.pendingCount.decrementAndGet()
        // The status is handled only while the context is started. Otherwise only the count
        // changes.
        if (downloadContext.started) {
            when (status) {
                RequestHeaders.COMPLETED -> {
                    val hls = downloadState.manager as HlsDownloader
                    val finished = downloadState.status as IntCounter
                    val data = downloadState.config as BrowserRecord
                    val ex = downloadState.task as TrackItem
                    // segmentLock keeps the counters and sizes consistent when segments end on
                    // different threads.
                    synchronized(hls.segmentLock) {
                        finished.value++
                        val downloaded = (data.downloadedSegments ?: 0) + 1
                        data.downloadedSegments = downloaded
                        // For example, 10 of 40 segments gives 0.25, so the percent is 25.
                        val calculation =
                            downloaded * 1.0 / (data.totalSegments ?: 1)

                        ex.status = 2
                        // Both sizes grow by the length of the finished segment file, or by 0 when
                        // the task has no file.
                        data.downloadedSize = (data.downloadedSize ?: 0L) + (task.file?.length() ?: 0L)
                        data.fileSize = (data.fileSize ?: 0L) + (task.file?.length() ?: 0L)
                        ex.percent = ((calculation * 100).toInt())
                        ex.totalSize = data.downloadedSize ?: 0L
                        // A single segment never reports 100 here; the value is held at 99.
                        if (ex.percent == 100) ex.percent = 99
                        HlsDownloader.updateTask(ex, data)
                    }
                    val nowMillis = System.currentTimeMillis()
                    val hlsStatus = (downloadState.config as BrowserRecord)
                    // This is read after the lock is released. Equal counts mean every segment has
                    // finished.
                    if (hlsStatus.downloadedSegments == hlsStatus.totalSegments) {
                        (downloadState.manager as HlsDownloader).notified =
                            true
                        (downloadState.task as TrackItem).status =
                            10
                        MessageBus.with(DownloadInfo::class.java.name)
                            .post(
                                DownloadInfo(
                                    (downloadState.task as TrackItem).url,
                                    (downloadState.task as TrackItem).title,
                                    (downloadState.task as TrackItem).percent,
                                    (downloadState.task as TrackItem).totalSize,
                                    (downloadState.task as TrackItem).cover,
                                    false,
                                )
                            )
                        HlsDownloader.updateTask(
                            (downloadState.task as TrackItem),
                            (downloadState.config as BrowserRecord)
                        )
                        val pending =
                            (downloadState.task as TrackItem).extraPath
                        val isNotConvertMP4 = Prefs.getBoolean("KEY_NOT_CONVERT_MP4", false)
                        val cancel = if (pending != null) {
                            (downloadState.config as BrowserRecord).mergePath
                        } else null

                        // Queue the segments for merging
                        val mergeQueueInstance = VideoMerger.mergeQueue

                        // The request carries the task path, the MP4 conversion preference and a
                        // StartDownloadHandler for success.
                        val pair = MergeRequest()
                        pair.pathTask = (downloadState.task as TrackItem).pathTask
                        pair.notConvertMp4 = isNotConvertMP4
                        pair.onSuccess =
                            StartDownloadHandler(
                                downloadState.task as TrackItem,
                                downloadState.config as BrowserRecord,
                                downloadState.taskId
                            )
                        mergeQueueInstance.add(pair)

                        // Only a request made while no merge is running sets the flag and
                        // schedules. Later requests just join the queue.
                        if (!VideoMerger.merging) {
                            VideoMerger.merging = true
                            VideoMerger.scheduleCleanup()
                        }
                        Analytics.logEvent2("Kib_Video_download_finish")
                    }
                }

                RequestHeaders.CANCELED -> {
                    val trackItem = downloadState.task as TrackItem
                    // Status 9 is kept; any other status becomes 3.
                    if (trackItem.status != 9) {
                        trackItem.status = 3
                    }
                    // The file named from the task URL inside downloadState.bound is deleted if it
                    // exists.
                    val filename = BitmapUtils.fileNameFromUrl((task.url))
                    val filePath = File((downloadState.bound as File).absolutePath, filename)
                    if (filePath.exists()) {
                        FileUtils.delete(filePath)
                    }
                    HlsDownloader.updateTask(
                        (downloadState.task as TrackItem),
                        (downloadState.config as BrowserRecord)
                    )
                    DownloadUtils.flushTaskById(
                        (downloadState.task as TrackItem).id
                    )
                    MessageBus.with(DownloadCompleteEvent::class.java.name)
                        .post(
                            DownloadCompleteEvent(
                                (downloadState.task as TrackItem).url,
                                (downloadState.task as TrackItem).title
                            )
                        )
                }

                // This does the same file cleanup as a cancel, but the status is always set to 9.
                RequestHeaders.ERROR -> {
                    throwable?.message
                    val filename = BitmapUtils.fileNameFromUrl((task.url))
                    val filePath = File((downloadState.bound as File).absolutePath, filename)
                    if (filePath.exists()) {
                        FileUtils.delete(filePath)
                    }
                    (downloadState.task as TrackItem).status = 9
                    HlsDownloader.updateTask(
                        (downloadState.task as TrackItem),
                        (downloadState.config as BrowserRecord)
                    )
                    throwable?.printStackTrace()
                    DownloadUtils.flushTaskById((downloadState.task as TrackItem).id)
                    MessageBus.with(DownloadCompleteEvent::class.java.name)
                        .post(
                            DownloadCompleteEvent(
                                (downloadState.task as TrackItem).url,
                                (downloadState.task as TrackItem).title
                            )
                        )
                }
                else -> {
                    /*Ignore*/
                }
            }
        }
        // Dispatches once the count reaches 0 or below, that is, after the last task ends,
        // whatever its status.
        if (lastLeft <= 0) downloadState.dispatch(downloadContext)
    }

    override fun onHeaderReceived(
        c: DownloadTask,
        connect: Int,
        headers: MutableMap<String, MutableList<String>>
    ) {}

    override fun onBlockStart(from: DownloadTask, to: Int, packet: Long) {}

    override fun onFetchProgress(i: DownloadTask, j: Int, tracked: Long) {}

    override fun onBlockProgress(to: DownloadTask, from: Int, current: Long) {}

    override fun onBlockComplete(to: DownloadTask, taskPool: TaskInfo, pool: ResponseHeaders) {}
}
