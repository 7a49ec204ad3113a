package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem

class StartDownloadCoroutine(
    private val download: TrackItem,
    private val path: BrowserRecord,
    private val manager: HlsDownloader,
    private val task: String,
    private val name: String
) {
    /**
     * Delegates to HlsDownloader.downloadSegments with the last argument set to true.
     */
    suspend fun run(): Unit {
        manager.downloadSegments(path, download, task, name, true)
        return Unit
    }
}
