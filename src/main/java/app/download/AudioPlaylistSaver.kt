/*
 * Writes a local audio playlist: BitmapUtils.resolveUrl combines the record's title with
 * sourceUrl, then HlsDownloader.rewritePlaylist writes audio.m3u8 into saveDir from the
 * audioList.list entries and .ts_a segments.
 */
package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.billing.BitmapUtils

class AudioPlaylistSaver(
    private val downloader: HlsDownloader,
    private val saveDir: String,
    private val videoInfo: BrowserRecord,
    private val sourceUrl: String,
    private val config: TrackItem
) {

    suspend fun save() {
        val playlistUrl = BitmapUtils.resolveUrl(videoInfo.title, sourceUrl)
        downloader.rewritePlaylist(saveDir, playlistUrl, config, videoInfo, "audioList.list", ".ts_a", "audio.m3u8")
    }
}
