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
        // Takes the oldest request. The queue must not be empty here.
        val lastOrNull: UrlTitlePair = VideoSniffer.pendingRequests.removeAt(0)
        VideoSniffer.sniffVideo(lastOrNull.url, lastOrNull.title)
        val job2: Job? = VideoSniffer.job
        // A missing or cancelled job is cleared and nothing is emitted. The event and emit happen
        // only while the job is live.
        if (job2 == null || job2.isCancelled) {
            VideoSniffer.job = null
        } else {
            AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(lastOrNull.title, null))
            collector.emit(Unit)
        }
    }
}
