package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.billing.BitmapUtils
import kotlin.jvm.internal.Ref

class SubtitlePlaylistSaver(
    private val downloader: HlsDownloader,
    private val saveDir: String,
    private val videoInfo: BrowserRecord,
    private val sourceUrl: Ref.ObjectRef<*>,
    private val config: TrackItem
) {

    /**
     * Subtitle variant: it uses subtitleList.list, .ts_s segments and subtitle.m3u8, so it stays
     * apart from the audio and video outputs.
     */
    suspend fun save() {
        // sourceUrl must hold a String, or the cast throws.
        val folderName = BitmapUtils.buildFolderName(videoInfo.title, sourceUrl.element as String)
        downloader.rewritePlaylist(
            saveDir,
            folderName,
            config,
            videoInfo,
            "subtitleList.list",
            ".ts_s",
            "subtitle.m3u8"
        )
    }
}
