/*
 * Writes a local subtitle playlist: BitmapUtils.resolveUrl combines the record's title with
 * sourceUrl, then HlsDownloader.rewritePlaylist writes subtitle.m3u8 into saveDir from
 * subtitleList.list entries and .ts_s segments.
 */
package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.billing.BitmapUtils

class SubtitlePlaylistSaver(
    private val downloader: HlsDownloader,
    private val saveDir: String,
    private val videoInfo: BrowserRecord,
    private val sourceUrl: String,
    private val config: TrackItem
) {

    suspend fun save() {
        val playlistUrl = BitmapUtils.resolveUrl(videoInfo.title, sourceUrl)
        downloader.rewritePlaylist(
            saveDir,
            playlistUrl,
            config,
            videoInfo,
            "subtitleList.list",
            ".ts_s",
            "subtitle.m3u8"
        )
    }
}
