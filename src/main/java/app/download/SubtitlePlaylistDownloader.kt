package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import kotlin.jvm.internal.Ref

class SubtitlePlaylistDownloader(
    private val downloader: HlsDownloader,
    private val mediaSource: Ref.ObjectRef<*>,
    private val extraSource: Ref.ObjectRef<*>
) {

    /**
     * Subtitle segments use subtitleList.list and .ts_s, matching SubtitlePlaylistSaver.
     */
    suspend fun download() {
        val info = mediaSource.element as BrowserRecord
        val config = extraSource.element as TrackItem
        downloader.downloadSegments(info, config, "subtitleList.list", ".ts_s", false)
    }
}
