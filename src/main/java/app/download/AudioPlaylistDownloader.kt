package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import kotlin.jvm.internal.Ref

class AudioPlaylistDownloader(
    private val downloader: HlsDownloader,
    private val mediaSource: Ref.ObjectRef<*>,
    private val extraSource: Ref.ObjectRef<*>
) {

    /**
     * Audio segments use audioList.list and .ts_a, matching AudioPlaylistSaver.
     */
    suspend fun download() {
        val info = mediaSource.element as BrowserRecord
        val config = extraSource.element as TrackItem
        downloader.downloadSegments(info, config, "audioList.list", ".ts_a", false)
    }
}
