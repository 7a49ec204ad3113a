/*
 * Downloads the main segments via HlsDownloader.downloadSegments using the m3u8.list file, the .ts
 * suffix and false.
 */
package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem

class M3u8PlaylistDownloader(
    private val downloader: HlsDownloader,
    private val info: BrowserRecord,
    private val config: TrackItem
) {

    suspend fun download() {
        downloader.downloadSegments(info, config, "m3u8.list", ".ts", false)
    }
}
