/*
 * Writes the main local playlist by calling HlsDownloader.rewritePlaylist with saveDir and
 * playlistUrl, reading m3u8.list entries with the .ts suffix and producing localPlayList.m3u8.
 */
package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.billing.BitmapUtils

class LocalPlaylistSaver(
    private val config: TrackItem,
    private val info: BrowserRecord,
    private val downloader: HlsDownloader,
    private val saveDir: String,
    private val playlistUrl: String
) {

    suspend fun save() {
        val variantUrl = BitmapUtils.resolveUrl(info.title, playlistUrl)
        downloader.rewritePlaylist(saveDir, playlistUrl, config, info, "m3u8.list", ".ts", "localPlayList.m3u8")
    }
}
