package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import kotlin.jvm.internal.Ref

class M3u8PlaylistDownloader(
    private val downloader: HlsDownloader,
    private val mediaSource: Ref.ObjectRef<*>,
    private val extraSource: Ref.ObjectRef<*>
) {

    /**
     * The two references must hold a BrowserRecord and a TrackItem, or the casts throw.
     */
    suspend fun download() {
        val info = mediaSource.element as BrowserRecord
        val config = extraSource.element as TrackItem
        downloader.downloadSegments(info, config, "m3u8.list", ".ts", false)
    }
}
