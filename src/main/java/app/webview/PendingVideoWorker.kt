package app.webview

import app.analytics3.UrlRecord
import app.core.AdUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * 從待處理佇列中取出影片請求，嗅探後發送事件並發射。
 */
internal class PendingVideoWorker(
    private val collector: FlowCollector<Unit>,
) {
    suspend fun run() {
        // Takes the oldest request under the lock enqueue adds with; a queue emptied meanwhile (a
        // new page clears it) ends this step.
        val request: UrlTitlePair = synchronized(VideoSniffer.lock) { VideoSniffer.pendingRequests.pollFirst() } ?: return
        VideoSniffer.sniffVideo(request.url, request.title)
        val job: Job? = VideoSniffer.job
        // A missing or cancelled job is cleared and nothing is emitted. The event and emit happen
        // only while the job is live.
        if (job == null || job.isCancelled) {
            VideoSniffer.job = null
        } else {
            AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(request.title, null))
            collector.emit(Unit)
        }
    }
}
