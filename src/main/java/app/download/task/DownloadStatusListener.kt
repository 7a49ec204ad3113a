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
import com.jeremyliao.liveeventbus.LiveEventBus
import com.peldevo.web.smart.browser.download.DownloadService
import kotlin.jvm.internal.Ref
import app.files.FileUtils
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callback for the segment downloads of one HLS job. Only taskEnd does any work, and every
 * other event is ignored.
 */
class DownloadStatusListener(
    private val downloadContext: DownloadContext,
    private val downloadState: DownloadTaskController,
    initialCount: Int
) : DownloadListener {
    /**
     * The number of tasks that have not ended yet. It drops by one on every taskEnd, whatever
     * the status.
     */
    val pendingCount = AtomicInteger(initialCount)
    override fun connectTrialStart(i: DownloadTask, all: MutableMap<String, MutableList<String>>) {}

    override fun connectEnd(
        data: DownloadTask,
        i: Int,
        j: Int,
        blockData: MutableMap<String, MutableList<String>>
    ) {}

    override fun connectTrialEnd(c: DownloadTask, code: Int, map: MutableMap<String, MutableList<String>>) {}

    override fun taskStart(task: DownloadTask) {}

    override fun downloadFromBreakpoint(task: DownloadTask, ex: BreakpointInfo) {}

    override fun taskEnd(task: DownloadTask, status: EndCause, throwable: Exception?) {
        // The count drops before the started check, so tasks that end after the context stops
        // still count toward dispatch.
        val lastLeft = this.pendingCount.decrementAndGet()
        // The status is handled only while the context is started. Otherwise only the count
        // changes.
        if (downloadContext.isStarted) {
            when (status) {
                EndCause.COMPLETED -> {
                    val hls = downloadState.manager as HlsDownloader
                    val finished = downloadState.status as Ref.IntRef
                    val data = downloadState.config as BrowserRecord
                    val ex = downloadState.task as TrackItem
                    // segmentLock keeps the counters and sizes consistent when segments end on
                    // different threads.
                    synchronized(hls.segmentLock) {
                        finished.element++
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
                        HlsDownloader.saveState(ex, data)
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
                        LiveEventBus.get(DownloadInfo::class.java.name)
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
                        HlsDownloader.saveState(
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

                EndCause.CANCELED -> {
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
                    HlsDownloader.saveState(
                        (downloadState.task as TrackItem),
                        (downloadState.config as BrowserRecord)
                    )
                    DownloadUtils.flushTaskById(
                        (downloadState.task as TrackItem).id
                    )
                    LiveEventBus.get(DownloadCompleteEvent::class.java.name)
                        .post(
                            DownloadCompleteEvent(
                                (downloadState.task as TrackItem).url,
                                (downloadState.task as TrackItem).title
                            )
                        )
                }

                // This does the same file cleanup as a cancel, but the status is always set to 9.
                EndCause.ERROR -> {
                    throwable?.message
                    val filename = BitmapUtils.fileNameFromUrl((task.url))
                    val filePath = File((downloadState.bound as File).absolutePath, filename)
                    if (filePath.exists()) {
                        FileUtils.delete(filePath)
                    }
                    (downloadState.task as TrackItem).status = 9
                    HlsDownloader.saveState(
                        (downloadState.task as TrackItem),
                        (downloadState.config as BrowserRecord)
                    )
                    throwable?.printStackTrace()
                    DownloadUtils.flushTaskById((downloadState.task as TrackItem).id)
                    LiveEventBus.get(DownloadCompleteEvent::class.java.name)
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

    override fun connectStart(
        c: DownloadTask,
        connect: Int,
        headers: MutableMap<String, MutableList<String>>
    ) {}

    override fun fetchStart(from: DownloadTask, to: Int, packet: Long) {}

    override fun fetchProgress(i: DownloadTask, j: Int, tracked: Long) {}

    override fun fetchEnd(to: DownloadTask, from: Int, current: Long) {}

    override fun downloadFromBeginning(to: DownloadTask, taskPool: BreakpointInfo, pool: ResumeFailedCause) {}
}
