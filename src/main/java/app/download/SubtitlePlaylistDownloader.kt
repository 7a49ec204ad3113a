/*
 * Downloads subtitle segments via HlsDownloader.downloadSegments using the subtitleList.list file,
 * the .ts_s suffix and false.
 */
package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem

class SubtitlePlaylistDownloader(
    private val downloader: HlsDownloader,
    private val info: BrowserRecord,
    private val config: TrackItem
) {

    suspend fun download() {
        downloader.downloadSegments(info, config, "subtitleList.list", ".ts_s", false)
    }
}
