package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.billing.BitmapUtils
import kotlin.jvm.internal.Ref

class AudioPlaylistSaver(
    private val downloader: HlsDownloader,
    private val saveDir: String,
    private val videoInfo: BrowserRecord,
    private val sourceUrl: Ref.ObjectRef<*>,
    private val config: TrackItem
) {

    /**
     * Rewrites the audio playlist with its own list file, segment suffix and output name, distinct
     * from the video and subtitle savers.
     */
    suspend fun save() {
        // sourceUrl must hold a String; any other element type throws ClassCastException here.
        val folderName = BitmapUtils.buildFolderName(videoInfo.title, sourceUrl.element as String)
        downloader.rewritePlaylist(saveDir, folderName, config, videoInfo, "audioList.list", ".ts_a", "audio.m3u8")
    }
}
