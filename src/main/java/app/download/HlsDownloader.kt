package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.download.task.DownloadStatusListener
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import java.io.File
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads one HLS stream: each track (video ".ts", audio ".ts_a", subtitles ".ts_s") gets a list file of its
 * segment URLs and a local playlist naming the segment files, and its segments are fetched as one OkDownload
 * DownloadContext in a slot. DownloadStatusListener counts the segments and DownloadTaskController ends the
 * track; the merge follows when every segment is in.
 */
class HlsDownloader {
    /** Slots in use; a slot holds the segment group of one track. */
    var activeSlots = 0
    /** Track jobs launched and not finished yet. */
    var pendingCount = 0
    val lock = Any()
    val segmentLock = Any()
    @Volatile var videoActive = false
    @Volatile var audioActive = false
    @Volatile var subtitleActive = false
    val slotStates = IntArray(SLOTS)
    val slotTasks = arrayOfNulls<DownloadContext>(SLOTS)

    /** Progress bookkeeping of DownloadProgressListener: bytes in, bytes at the last report, time summed over the reports, and the start of the current window. */
    var lastUpdateTime = 0L
    var lastProgressTime = 0L
    var lastRetryTime = 0L
    var createdAt = System.currentTimeMillis()

    /** Set once every segment of the stream is in. */
    @Volatile var notified = false

    /**
     * Reads the media playlist at [playlistUrl] (a file:// copy saved by the sniffer, or the address of the
     * playlist), writes the absolute segment URLs to [listName] and a playlist naming the local segment
     * files ("0.ts", "1.ts", ...) to [localName] in [dir], then downloads the segments.
     */
    suspend fun rewritePlaylist(
        dir: String,
        playlistUrl: String,
        track: TrackItem,
        record: BrowserRecord,
        listName: String,
        suffix: String,
        localName: String
    ) {
        val local = playlistUrl.startsWith("file://")
        val text = if (local) File(playlistUrl.removePrefix("file://")).readText() else fetch(playlistUrl)
        // A saved copy keeps the addresses of the page's playlist, which record.title holds.
        val base = if (local) record.title ?: playlistUrl else playlistUrl
        val segments = ArrayList<String>()
        val playlist = StringBuilder()
        var durationSec = 0.0
        for (raw in text.lines()) {
            val line = raw.trim()
            if (line.isEmpty()) continue
            if (line.startsWith("#")) {
                if (line.startsWith("#EXTINF:")) {
                    durationSec += line.removePrefix("#EXTINF:").substringBefore(',').toDoubleOrNull() ?: 0.0
                }
                playlist.append(absoluteUris(base, line)).append('\n')
            } else {
                playlist.append(segments.size).append(suffix).append('\n')
                segments.add(resolve(base, line))
            }
        }
        File(dir).mkdirs()
        File(dir, listName).writeText(segments.joinToString("\n"))
        File(dir, localName).writeText(playlist.toString())
        // tsSize counts the segments of the stream; tsCompleteSize starts again.
        record.priority = (record.priority ?: 0) + segments.size
        if (suffix == ".ts" && durationSec > 0.0) record.lastModified = (durationSec * 1000).toLong()
        saveState(track, record)
        downloadSegments(record, track, listName, suffix, false)
    }

    /**
     * Downloads the segments of [listName] that are not on disk yet as one DownloadContext in a free slot,
     * registered in DownloadService.segmentTaskMap under id*10 + slot (plus 100000 for audio, 200000 for
     * subtitles). [resume] marks a track that was started before.
     */
    suspend fun downloadSegments(record: BrowserRecord, track: TrackItem, listName: String, suffix: String, resume: Boolean) {
        val dir = File(record.url ?: return)
        val listFile = File(dir, listName)
        if (!listFile.exists()) return
        val urls = listFile.readLines().filter { it.isNotBlank() }
        val slot = Ref.IntRef()
        synchronized(lock) {
            slot.element = slotStates.indexOfFirst { it == 0 }.coerceAtLeast(0)
            slotStates[slot.element] = 1
            activeSlots++
            when (suffix) {
                ".ts_a" -> audioActive = true
                ".ts_s" -> subtitleActive = true
                else -> videoActive = true
            }
        }
        val queue = DownloadContext.QueueSet().setParentPathFile(dir).setMinIntervalMillisCallbackProcess(500).commit()
        var left = 0
        urls.forEachIndexed { index, url ->
            val name = "$index$suffix"
            if (!StatusUtil.isCompleted(url, dir.path, name)) {
                queue.bind(DownloadTask.Builder(url, dir).setFilename(name).setConnectionCount(1))
                left++
            }
        }
        synchronized(segmentLock) {
            // Segments already on disk count as done; a resumed track's were counted before.
            if (!resume) record.rank = (record.rank ?: 0) + urls.size - left
        }
        track.level = 2
        saveState(track, record)
        val taskId = track.kind * 10 + slot.element + when (suffix) {
            ".ts_a" -> 100000
            ".ts_s" -> 200000
            else -> 0
        }
        val context = queue.build()
        slotTasks[slot.element] = context
        val counter = Ref.IntRef()
        val expected = Ref.IntRef()
        expected.element = left
        val controller = DownloadTaskController(this, record, track, dir, counter, slot, suffix, taskId, expected, counter, listName)
        if (left == 0) {
            controller.onFinished(context)
            return
        }
        DownloadService.segmentTaskMap[taskId] = context
        context.start(DownloadStatusListener(context, controller, left), false)
    }

    /** Takes a playlist found on the page referer: the job reads it and adds its stream to the sniffed videos. */
    fun download(url: String, referer: String?, job: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) {
        app.billing.ScreenUtils.scope.launch(block = job)
    }

    companion object {
        const val SLOTS = 3

        /** Held while a new download row takes its number, so two starts do not take the same one. */
        @JvmField
        val slotGate = Mutex()

        private val client by lazy { OkHttpClient() }

        /** Reads the variant streams of the master playlists the sniffer finds. */
        @JvmField
        val fetcher = PlaylistFetcher()

        /** The downloader that takes the playlists the web view client finds on a page. */
        @JvmStatic
        val shared: HlsDownloader by lazy { HlsDownloader() }

        /** Saves the download row and the stream row. */
        @JvmStatic
        fun saveState(track: TrackItem, record: BrowserRecord) {
            BrowserDB.getInstance().downloadDao().insertItem(track)
            BrowserDB.getInstance().m3u8Dao().saveRecord(record)
        }

        private fun fetch(url: String): String =
            client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

        private fun resolve(base: String, uri: String): String =
            if (uri.startsWith("http://") || uri.startsWith("https://")) uri else URI(base).resolve(uri).toString()

        /** A tag's URI attribute (key, init segment) made absolute, so the local playlist still finds it. */
        private fun absoluteUris(base: String, line: String): String =
            Regex("URI=\"([^\"]+)\"").replace(line) { "URI=\"" + resolve(base, it.groupValues[1]) + "\"" }
    }
}
