/*
 * Downloads the audio segments by calling HlsDownloader.downloadSegments with the audioList.list
 * file, the .ts_a suffix and false.
 */
package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem

class AudioPlaylistDownloader(
    private val downloader: HlsDownloader,
    private val info: BrowserRecord,
    private val config: TrackItem
) {

    suspend fun download() {
        downloader.downloadSegments(info, config, "audioList.list", ".ts_a", false)
    }
}
