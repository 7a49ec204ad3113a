/*
 * Handles the end of one HLS track task. Each controller keeps the owning HlsDownloader, the
 * record and item, the track suffix, the task id and several IntRef counters that it shares with
 * other holders. onFinished first removes the task from DownloadService.segmentTaskMap. It then
 * picks a path from the item's level and the counters: follow-up checks for levels 3 and 9, full
 * track completion when done equals expected, or more segments otherwise. On completion, the
 * track's active flag is cleared under the downloader's lock. The other tracks are then examined,
 * and the downloader's pending count and slot are released.
 */
package app.download

import com.jeremyliao.liveeventbus.LiveEventBus

import app.download2.DownloadUtils
import app.common.AppUtils
import app.billing.ScreenUtils
import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.event.DownloadPausedEvent
import com.liulishuo.okdownload.DownloadContext
import com.peldevo.web.smart.browser.download.DownloadService
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The completion callback of one track (video, audio or subtitle) of an HLS download.
 */
class DownloadTaskController {
    /**
     * The track suffix is ".ts" for video, ".ts_a" for audio and ".ts_s" for subtitles. It chooses
     * which active flag is cleared and which list entry is removed.
     */
    val name: String
    /**
     * The owner is always the HlsDownloader. Its lock, active flags, pendingCount, slotStates and
     * slotTasks are all read or changed in onFinished.
     */
    val owner: Any?
    val target: Any?
    val subject: Any?
    val resource: Serializable?
    val slot: Any?
    val expected: Any?
    val done: Any?
    val extra: Any?
    var counter: Any? = null
    /**
     * This is the key removed from DownloadService.segmentTaskMap and passed to the follow-up
     * check tasks.
     */
    var taskId: Int = 0
    var status: Any? = null
    var tracker: Any? = null

    /**
     * The IntRef objects are stored by reference, not by value. Any change another holder makes to
     * counter, slot, expected or done is therefore seen when onFinished reads them.
     */
    constructor(
        downloader: HlsDownloader,
        record: BrowserRecord,
        item: TrackItem,
        file: File,
        counter: Ref.IntRef,
        slot: Ref.IntRef,
        name: String,
        taskId: Int,
        expected: Ref.IntRef,
        done: Ref.IntRef,
        extra: String
    ) {
        owner = downloader
        target = record
        subject = item
        resource = file
        this.counter = counter
        this.slot = slot
        this.name = name
        this.taskId = taskId
        this.expected = expected
        this.done = done
        this.extra = extra
    }

    /**
     * Called when a track task ends. The task is dropped from DownloadService.segmentTaskMap first, so the
     * running checks below no longer see it.
     */
    fun onFinished(context: DownloadContext) {
        DownloadService.segmentTaskMap.remove(taskId)
        val item = subject as TrackItem
        // A level-2 item whose counter has not reached expected is moved to level 3 and reported
        // as paused. For example, with expected 120 and counter 80, the item is paused, and the
        // level-3 branch below then runs in the same call.
        if (item.level == 2 && (counter as Ref.IntRef).element != (expected as Ref.IntRef).element) {
            item.level = 3
            HlsDownloader.saveState(item, target as BrowserRecord)
            val paused = subject as TrackItem
            LiveEventBus.get<Any>(DownloadPausedEvent::class.java.name).post(DownloadPausedEvent(paused.mediaId.orEmpty(), paused.dataPath.orEmpty()))
        }
        val current = subject as TrackItem
        val level = current.level
        if (level == 3) {
            // The check is passed to ItemTaskCoroutine as a suspend (Boolean) -> Unit callback and
            // runs on ScreenUtils.scope, off the caller's thread.
            val check = CheckSegmentCompletion(taskId, current, null)
            val task = ItemTaskCoroutine(current, check as suspend (Boolean) -> Unit)
            ScreenUtils.scope.launch { task.run() }
        } else if (level == 9) {
            val complete = CompleteSegmentTask(taskId, current, null)
            val task = ItemTaskCoroutine(current, complete as suspend (Boolean) -> Unit)
            ScreenUtils.scope.launch { task.run() }
        } else if ((done as Ref.IntRef).element == (expected as Ref.IntRef).element) {
            val suffix = name
            val downloader = owner as HlsDownloader
            // The flags are changed under downloader.lock. The scan of the other tracks below
            // takes the same lock, so it never sees a half-updated set of flags.
            synchronized(downloader.lock) {
                if (suffix == ".ts_a") {
                    downloader.audioActive = false
                } else if (suffix == ".ts_s") {
                    downloader.subtitleActive = false
                } else {
                    downloader.videoActive = false
                }
            }
            val record = target as BrowserRecord
            // When the chosen playlist (summary) differs from the page's playlist (title), separate track lists exist. Removing this
            // track's suffix leaves only the other tracks to check.
            if (record.summary != record.title) {
                val lists = hashMapOf(
                    ".ts" to "m3u8.list",
                    ".ts_a" to "audioList.list",
                    ".ts_s" to "subtitleList.list"
                )
                // For example, a finished ".ts_a" track leaves ".ts" and ".ts_s" to be examined.
                // HashMap key order is not defined, so the order in which the other tracks are
                // tried is not fixed.
                lists.remove(name)
                val owningDownloader = owner as HlsDownloader
                val lock = owningDownloader.lock
                val tracked = subject as TrackItem
                val trackedRecord = target as BrowserRecord
                synchronized(lock) {
                    // Finish the first other track that is still active but no longer has a running task.
                    for (trackSuffix in lists.keys) {
                        if (trackSuffix == ".ts_a") {
                            // Task ids are derived from the item's kind. With kind 7, audio is
                            // 100070, subtitles are 200070 and video is 70.
                            val trackTaskId = tracked.kind * 10 + 100000
                            if (!owningDownloader.audioActive) {
                                continue
                            }
                            if (DownloadUtils.hasPendingSegment(trackTaskId, trackSuffix)) {
                                continue
                            }
                            // The first other track that is still active and has no pending
                            // segment puts the item at level 9. The state is saved, the
                            // notification is swapped for status 9, the service is stopped and
                            // failure is reported on a new MainScope.
                            tracked.level = 9
                            HlsDownloader.saveState(tracked, trackedRecord)
                            DownloadNotifications.cancelNotification(tracked.ext)
                            DownloadNotifications.showStatusNotification(tracked, 9)
                            if (DownloadService.serviceRunning) {
                                DownloadUtils.stopDownloadService(false)
                            }
                            val scope = MainScope()
                            scope.launch(block = ReportFailureTaskAlt(tracked, null) as suspend CoroutineScope.() -> Unit)
                        } else if (trackSuffix == ".ts_s") {
                            val trackTaskId = tracked.kind * 10 + 200000
                            if (!owningDownloader.subtitleActive) {
                                continue
                            }
                            if (DownloadUtils.hasPendingSegment(trackTaskId, trackSuffix)) {
                                continue
                            }
                            tracked.level = 9
                            HlsDownloader.saveState(tracked, trackedRecord)
                            DownloadNotifications.cancelNotification(tracked.ext)
                            DownloadNotifications.showStatusNotification(tracked, 9)
                            if (DownloadService.serviceRunning) {
                                DownloadUtils.stopDownloadService(false)
                            }
                            val scope = MainScope()
                            scope.launch(block = ReportFailureTaskAlt(tracked, null) as suspend CoroutineScope.() -> Unit)
                        } else {
                            val trackTaskId = tracked.kind * 10
                            if (!owningDownloader.videoActive) {
                                continue
                            }
                            if (DownloadUtils.hasPendingSegment(trackTaskId, trackSuffix)) {
                                continue
                            }
                            tracked.level = 9
                            HlsDownloader.saveState(tracked, trackedRecord)
                            DownloadNotifications.cancelNotification(tracked.ext)
                            DownloadNotifications.showStatusNotification(tracked, 9)
                            if (DownloadService.serviceRunning) {
                                DownloadUtils.stopDownloadService(false)
                            }
                            val scope = MainScope()
                            scope.launch(block = ReportFailureTaskAlt(tracked, null) as suspend CoroutineScope.() -> Unit)
                        }
                        // The loop is only reached past the continue checks, so at most one other
                        // track is acted on per call.
                        break
                    }
                }
            } else {
                // With a single playlist, no other tracks exist, so the notification is cleared
                // and the service is stopped with true.
                DownloadNotifications.cancelNotification((subject as TrackItem).ext)
                if (DownloadService.serviceRunning) {
                    DownloadUtils.stopDownloadService(true)
                }
            }
            (owner as HlsDownloader).pendingCount--
            val slotOwner = owner as HlsDownloader
            val slotStates = slotOwner.slotStates
            val index = (slot as Ref.IntRef).element
            // The completed track's slot is reset to 0 and its task cleared in both playlist
            // cases, after pendingCount is decremented.
            slotStates[index] = 0
            slotOwner.slotTasks[index] = null
        } else {
            // Segments remain. Single-playlist downloads stop with the notification cleared, while
            // others continue this track in the same slot via ResumeTaskAction.
            val record = target as BrowserRecord
            if (record.summary == record.title) {
                DownloadNotifications.cancelNotification((subject as TrackItem).ext)
                if (DownloadService.serviceRunning) {
                    DownloadUtils.stopDownloadService(true)
                }
            } else {
                val downloader = owner as HlsDownloader
                val trackSlot = slot as Ref.IntRef
                val trackRecord = target as BrowserRecord
                val trackItem = subject as TrackItem
                val listName = extra as String
                ScreenUtils.scope.launch { ResumeTaskAction(downloader, trackSlot, trackRecord, trackItem, listName, name) }
            }
        }
    }
}
