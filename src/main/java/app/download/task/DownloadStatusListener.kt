/*
 * Reacts to the end of each segment task of an HLS download. Every end counts pendingCount down.
 * While the download context is started, the outcome updates the shared BrowserRecord target and
 * TrackItem subject held by downloadState. A completion adds to the progress under the
 * downloader's segment lock, and the completion that finishes the set posts DownloadInfo and
 * queues a MergeRequest for the local playlist. A cancel or error deletes the segment file, sets a
 * level, saves state, flushes the task and posts DownloadCompleteEvent. Once the count reaches
 * zero, downloadState.onFinished is called whether or not the context is started.
 */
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
        // The counter drops before any status handling, so ignored causes and ends after the
        // context has stopped still count toward the onFinished check at the end.
        val lastLeft = this.pendingCount.decrementAndGet()
        // When the context is not started, no record, track or file is touched and only the
        // counter moves.
        if (downloadContext.isStarted) {
            when (status) {
                EndCause.COMPLETED -> {
                    // The owner, counter, target and subject are cast from downloadState, and a
                    // value of any other type throws ClassCastException here.
                    val hls = downloadState.owner as HlsDownloader
                    val finished = downloadState.counter as Ref.IntRef
                    val data = downloadState.target as BrowserRecord
                    val ex = downloadState.subject as TrackItem
                    // The lock lets only one completion at a time read and write rank and the size
                    // sums. The block's last expression, downloaded == data.priority, becomes
                    // allDone.
                    val allDone = synchronized(hls.segmentLock) {
                        finished.element++
                        val downloaded = (data.rank ?: 0) + 1
                        data.rank = downloaded
                        // A null priority counts as a total of 1. For example, a rank of 4 and a
                        // priority of 10 give downloaded 5, a calculation of 0.5 and a pos of 50.
                        val calculation =
                            downloaded * 1.0 / (data.priority ?: 1)

                        ex.level = 2
                        // endTime and startTime both grow by the segment file's length. A null
                        // field or a missing file adds from or as 0.
                        data.endTime = (data.endTime ?: 0L) + (task.file?.length() ?: 0L)
                        data.startTime = (data.startTime ?: 0L) + (task.file?.length() ?: 0L)
                        ex.pos = ((calculation * 100).toInt())
                        ex.sizeBytes = data.endTime ?: 0L
                        // A full count is held at 99 here. For example, 10 of 10 gives 100, which
                        // is stored as 99, and the finish is marked by setting level to 10 below.
                        if (ex.pos == 100) ex.pos = 99
                        HlsDownloader.saveState(ex, data)
                        // With a null priority this comparison is false for every count, so that
                        // path never sets allDone.
                        downloaded == data.priority
                    }
                    val nowMillis = System.currentTimeMillis()
                    val hlsStatus = (downloadState.target as BrowserRecord)
                    // This is decided under the lock. Equal counts mean every segment has
                    // finished.
                    if (allDone) {
                        (downloadState.owner as HlsDownloader).notified =
                            true
                        (downloadState.subject as TrackItem).level =
                            10
                        // The event is posted on a channel keyed by the DownloadInfo class name
                        // and carries the track's final pos and sizeBytes.
                        LiveEventBus.get(DownloadInfo::class.java.name, DownloadInfo::class.java)
                            .post(
                                DownloadInfo(
                                    (downloadState.subject as TrackItem).mediaId,
                                    (downloadState.subject as TrackItem).dataPath,
                                    (downloadState.subject as TrackItem).pos,
                                    (downloadState.subject as TrackItem).sizeBytes,
                                    (downloadState.subject as TrackItem).title,
                                    false,
                                )
                            )
                        // The state is saved a second time so that level 10 is stored after the
                        // progress save made under the lock.
                        HlsDownloader.saveState(
                            (downloadState.subject as TrackItem),
                            (downloadState.target as BrowserRecord)
                        )
                        val pending =
                            (downloadState.subject as TrackItem).album
                        // The preference defaults to false when it is unset.
                        val isNotConvertMP4 = Prefs.getBoolean("KEY_NOT_CONVERT_MP4", false)
                        val cancel = if (pending != null) {
                            (downloadState.target as BrowserRecord).url
                        } else null

                        // Queue the segments for merging
                        val mergeQueueInstance = VideoMerger.mergeQueue

                        val pair = MergeRequest()
                        // The merge input is the localPlayList.m3u8 file inside the directory
                        // named by the record's url.
                        pair.pathTask = File((downloadState.target as BrowserRecord).url, "localPlayList.m3u8").path
                        pair.notConvertMp4 = isNotConvertMP4
                        // The success handler receives the track, the record and the task id,
                        // which lets the merge result be tied back to this download.
                        pair.onSuccess =
                            StartDownloadHandler(
                                downloadState.subject as TrackItem,
                                downloadState.target as BrowserRecord,
                                downloadState.taskId
                            )
                        mergeQueueInstance.add(pair)

                        // Only a request that finds merging false sets it to true and calls
                        // scheduleCleanup, and later requests just join the queue.
                        if (!VideoMerger.merging) {
                            VideoMerger.merging = true
                            VideoMerger.scheduleCleanup()
                        }
                        Analytics.logEvent2("Kib_Video_download_finish")
                    }
                }

                // A cancel sets level 3 unless the track is already at level 9, the value the
                // error branch assigns, so an earlier error status is kept.
                EndCause.CANCELED -> {
                    val trackItem = downloadState.subject as TrackItem
                    if (trackItem.level != 9) {
                        trackItem.level = 3
                    }
                    // The file named from the task URL inside downloadState.resource is deleted if it
                    // exists.
                    val filename = task.filename ?: BitmapUtils.fileNameFromUrl(task.url)
                    val filePath = File((downloadState.resource as File).absolutePath, filename)
                    if (filePath.exists()) {
                        FileUtils.delete(filePath)
                    }
                    HlsDownloader.saveState(
                        (downloadState.subject as TrackItem),
                        (downloadState.target as BrowserRecord)
                    )
                    // The task is flushed by the track's kind, and then listeners are told through
                    // DownloadCompleteEvent.
                    DownloadUtils.flushTaskById(
                        (downloadState.subject as TrackItem).kind
                    )
                    LiveEventBus.get(DownloadCompleteEvent::class.java.name, DownloadCompleteEvent::class.java)
                        .post(
                            DownloadCompleteEvent(
                                (downloadState.subject as TrackItem).mediaId,
                                (downloadState.subject as TrackItem).dataPath
                            )
                        )
                }

                // An error deletes the partial segment file in the same way as a cancel, then sets
                // level 9 and prints the stack trace.
                EndCause.ERROR -> {
                    throwable?.message
                    val filename = task.filename ?: BitmapUtils.fileNameFromUrl(task.url)
                    val filePath = File((downloadState.resource as File).absolutePath, filename)
                    if (filePath.exists()) {
                        FileUtils.delete(filePath)
                    }
                    (downloadState.subject as TrackItem).level = 9
                    HlsDownloader.saveState(
                        (downloadState.subject as TrackItem),
                        (downloadState.target as BrowserRecord)
                    )
                    throwable?.printStackTrace()
                    DownloadUtils.flushTaskById((downloadState.subject as TrackItem).kind)
                    LiveEventBus.get(DownloadCompleteEvent::class.java.name, DownloadCompleteEvent::class.java)
                        .post(
                            DownloadCompleteEvent(
                                (downloadState.subject as TrackItem).mediaId,
                                (downloadState.subject as TrackItem).dataPath
                            )
                        )
                }
                else -> {
                    /*Ignore*/
                }
            }
        }
        // The test is <= 0 rather than == 0, so any end that arrives after the count reaches zero
        // calls onFinished again. For example, with initialCount 3, the third end reaches 0 and
        // triggers the call.
        if (lastLeft <= 0) downloadState.onFinished(downloadContext)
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
