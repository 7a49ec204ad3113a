package app.download

import androidx.room.util.performBlocking

import app.download2.DownloadUtils
import app.adapters.BrowserRecord
import app.adapters.TrackItem
import app.billing.ScreenUtils
import app.search.MiscQuery
import app.search.filter.UrlRule
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileWriter
import java.util.Locale

// 准备 M3U8 下载任务：建立下载记录并解析播放列表
internal suspend fun startHlsDownload(
    handler: HlsDownloader,
    downloadUrl: String,
    displayName: String,
    resolution: UrlRule?
) {
    handler.activeSlots = 0
    val dao = BrowserDB.getInstance().downloadDao()
    val existingItem = dao.findItem(downloadUrl, displayName)
    // slotGate is polled every 100 ms rather than awaited. It stays held until the new row is
    // saved, so concurrent starts cannot both read the same query result when picking ext.
    while (!HlsDownloader.slotGate.tryLock(null)) {
        delay(100L)
    }

    var trackItem: TrackItem?
    var outputDirPath: String

    if (existingItem != null) {
        existingItem.album?.let { VideoSniffer.pageUrlByVideo.put(downloadUrl, it) }
        // For stored rows, displayName holds the full playlist path (see the new-row branch), so
        // its parent is the output directory.
        val outputDir = File((existingItem as TrackItem).displayName).parent
        outputDirPath = outputDir
        val dirFile = File(outputDirPath)
        if (!dirFile.exists()) dirFile.mkdirs()
        trackItem = existingItem
    } else {
        val pageTitle = VideoSniffer.pageUrlByVideo.get(downloadUrl)
        // 有页面标题时以其作为子目录
        val subfolder = if (pageTitle == null) "" else DownloadUtils.appendUrl(pageTitle) + "/"
        outputDirPath = DownloadService.downloadDir + File.separator + subfolder + displayName
        val outputDirFile = File(outputDirPath)
        if (!outputDirFile.exists()) outputDirFile.mkdirs()

        val newTrack = TrackItem().apply {
            this.mediaId = downloadUrl
            this.album = pageTitle
            this.dataPath = displayName
            this.category = "m3u8"
            this.level = 0
            this.addedAt = System.currentTimeMillis()
            // dataPath keeps the bare name while displayName keeps the full path; the existing-row
            // branch relies on this split.
            this.displayName = File(outputDirPath, displayName).path
        }

        val dao = BrowserDB.getInstance().downloadDao()
        val maxExt = performBlocking(dao.database, true, false, MiscQuery(19)) as Int
        // ext is chosen from query 19's result. 0 gives 1000; above 1000 it counts down, so 1500
        // gives 1499. Any other value uses query 18's result plus one, so 42 gives 43.
        if (maxExt == 0) {
            newTrack.ext = 1000
        } else if (maxExt > 1000) {
            newTrack.ext = maxExt - 1
        } else {
            val dao2 = BrowserDB.getInstance().downloadDao()
            val maxLevel = performBlocking(dao2.database, true, false, MiscQuery(18)) as Int
            newTrack.ext = maxLevel + 1
        }

        // The row is persisted before the gate is released, so the next start's queries see it.
        BrowserDB.getInstance().downloadDao().updateItem(newTrack)
        trackItem = newTrack
    }

    HlsDownloader.slotGate.unlock(null)

    val m3u8Path = File(outputDirPath, "m3u8.list")
    val audioPath = File(outputDirPath, "audioList.list")
    val subPath = File(outputDirPath, "subtitleList.list")

    val dao2 = BrowserDB.getInstance().m3u8Dao()

    val existingRecord = dao2.getSource(downloadUrl, displayName)
    // A new record keeps the URL as title, the resolution tag as summary (the source read below),
    // the output directory as url and the resolution note as faviconPath. iconUrl falls back to an
    // empty string when the cache has no entry.
    val record = existingRecord ?: BrowserRecord().also { rec ->
        rec.title = downloadUrl
        rec.summary = resolution?.tag
        rec.subtitle = displayName
        rec.iconUrl = (MediaTypeUtils.urlCache.get(downloadUrl) as String?) ?: ""
        rec.url = outputDirPath
        rec.startTime = 0L
        rec.endTime = 0L
        rec.priority = 0
        rec.rank = 0
        rec.faviconPath = resolution?.note
    }

    val innerFile = File(outputDirPath, (trackItem as TrackItem).dataPath)
    // Resume case: both the playlist file and m3u8.list exist. The record's counters are reset and
    // saved, and the main downloader is relaunched. Audio and subtitle downloaders are added only
    // when their own list files exist, and nothing is parsed again.
    if (innerFile.exists() && m3u8Path.exists()) {
        (record as BrowserRecord).startTime = 0L
        record.endTime = 0L
        record.rank = 0
        dao2.saveRecord(record)
        handler.pendingCount++
        ScreenUtils.scope.launch { M3u8PlaylistDownloader(handler, record, (trackItem as TrackItem)!!).download() }

        if (audioPath.exists()) {
            val capHlsDownloader = handler
            val downloadProgress3 = record
            handler.pendingCount++
            ScreenUtils.scope.launch { AudioPlaylistDownloader(capHlsDownloader, downloadProgress3, (trackItem as TrackItem)!!).download() }
        }
        if (subPath.exists()) {
            val capHlsDownloader2 = handler
            val downloadProgress4 = record
            handler.pendingCount++
            ScreenUtils.scope.launch { SubtitlePlaylistDownloader(capHlsDownloader2, downloadProgress4, (trackItem as TrackItem)!!).download() }
        }
        return
    } else {
        (record as BrowserRecord).startTime = 0L
        record.endTime = 0L
        record.priority = 0
        record.rank = 0
        (trackItem as TrackItem).pos = 0
        (trackItem as TrackItem).level = 0
        BrowserDB.getInstance().downloadDao().updateItem(trackItem as TrackItem)
        dao2.saveRecord(record)

        val dao2a = BrowserDB.getInstance().downloadDao()
        val itemCount = dao2a.findItem((trackItem as TrackItem).mediaId, (trackItem as TrackItem).dataPath)?.kind ?: 0
        (trackItem as TrackItem).kind = itemCount

        record.visitCount = dao2.getSource((trackItem as TrackItem).mediaId, (trackItem as TrackItem).dataPath)?.visitCount ?: 0
    }

    val summaryUrl = record.summary
    // With no summary both rows are saved but no download job is launched.
    if (summaryUrl == null) return

    if (summaryUrl.startsWith("file://")) {
        var targetFile = File(summaryUrl.replace("file://", ""))

        if (!targetFile.exists()) {
            // A missing local source shows MissingSourceNotice on the main thread and stops here.
            withContext(Dispatchers.Main) { MissingSourceNotice(2) }
            return
        }

        val fileLines = targetFile.readLines()
        val tsUrls = ArrayList<String>()
        var totalDurationSec = 0.0

        for (line in fileLines) {
            // Blank and tag lines are skipped, except #EXTINF, whose duration is summed. For
            // example, "#EXTINF:9.009,title" cuts to "9.009" and adds 9.009. Every other line
            // counts as a URI.
            if (line.startsWith("#") || line.length == 0) {
                if (line.startsWith("#EXTINF:")) {
                    totalDurationSec += line.replace("#EXTINF:", "").substringBefore(",").replace("[^0-9.]".toRegex(), "").toDouble()
                }
            } else {
                tsUrls.add(line)
            }
        }

        // The total is stored in milliseconds, so three 10.0 s segments give 30000.
        if (totalDurationSec > 0.0) record.lastModified = (totalDurationSec * 1000).toLong()

        var audioM3u8File: String? = null
        var subtitleM3u8File: String? = null

        if (tsUrls.size > 0) {
            val firstTsUrl = tsUrls[0]
            val lowerUrl = firstTsUrl.lowercase(Locale.getDefault())

            // 主播放列表：重写为本地路径并拆出音轨、字幕列表
            if (lowerUrl.contains(".m3u8")) {
                // The file named dataPath is overwritten. Every URI line becomes
                // localPlayList.m3u8, so all variants point at one local list, and each AUDIO or
                // SUBTITLES media tag gets a fixed local URI while its original URI is remembered.
                val m3u8File = File(outputDirPath, (trackItem as TrackItem).dataPath)
                try {
                    FileWriter(m3u8File).use { writer ->
                    for (line in fileLines) {
                        var updatedLine = line
                        if (!updatedLine.startsWith("#") && updatedLine.length > 0) {
                            updatedLine = "localPlayList.m3u8"
                        } else if (updatedLine.startsWith("#EXT-X-MEDIA")) {
                            if (updatedLine.contains("TYPE=AUDIO")) {
                                // Attributes are split on commas and rejoined, so only URI
                                // changes. TYPE=AUDIO,GROUP-ID="a",URI="x/a.m3u8" becomes
                                // ...,URI="audio.m3u8" and stores x/a.m3u8. With several audio
                                // tags, the last URI wins.
                                val mediaKeywords = updatedLine.replace("#EXT-X-MEDIA:", "").split(",")
                                val mediaBuilder = StringBuilder("#EXT-X-MEDIA:")
                                if (mediaKeywords.size > 0) {
                                    for (keyword in mediaKeywords) {
                                        if (keyword.startsWith("URI", ignoreCase = true)) {
                                            val audioFileLine = keyword.replace("URI=", "", ignoreCase = true)
                                            mediaBuilder.append("URI=\"audio.m3u8\"")
                                            mediaBuilder.append(",")
                                            audioM3u8File = audioFileLine.replace("\"", "")
                                        } else {
                                            mediaBuilder.append(keyword)
                                            mediaBuilder.append(",")
                                        }
                                    }
                                    // This drops the trailing comma left by the loop.
                                    updatedLine = mediaBuilder.substring(0, mediaBuilder.length - 1)
                                }
                            } else if (updatedLine.contains("TYPE=SUBTITLES")) {
                                val subtitleKeywords = updatedLine.replace("#EXT-X-MEDIA:", "").split(",")
                                val subtitleBuilder = StringBuilder("#EXT-X-MEDIA:")
                                if (subtitleKeywords.size > 0) {
                                    for (keyword in subtitleKeywords) {
                                        if (keyword.startsWith("URI", ignoreCase = true)) {
                                            val subtitleFileLine = keyword.replace("URI=", "", ignoreCase = true)
                                            subtitleBuilder.append("URI=\"subtitle.m3u8\"")
                                            subtitleBuilder.append(",")
                                            subtitleM3u8File = subtitleFileLine.replace("\"", "")
                                        } else {
                                            subtitleBuilder.append(keyword)
                                            subtitleBuilder.append(",")
                                        }
                                    }
                                    updatedLine = subtitleBuilder.substring(0, subtitleBuilder.length - 1)
                                }
                            }
                        }
                        writer.write(updatedLine + "\n")
                    }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // A write failure reports on the main thread and returns before any saver is
                    // launched.
                    withContext(Dispatchers.Main) { PriceReportRunnable(2) }
                    return
                }

                // The first variant URI is handed to LocalPlaylistSaver; all variants were already
                // rewritten to the same local list.
                val firstTs = tsUrls[0]
                if (audioM3u8File != null) {
                    handler.pendingCount++
                    ScreenUtils.scope.launch { AudioPlaylistSaver(handler, outputDirPath, record, audioM3u8File!!, trackItem as TrackItem).save() }
                }
                if (subtitleM3u8File != null) {
                    handler.pendingCount++
                    ScreenUtils.scope.launch { SubtitlePlaylistSaver(handler, outputDirPath, record, subtitleM3u8File!!, trackItem as TrackItem).save() }
                }
                val outputDirPath3 = outputDirPath
                handler.pendingCount++
                ScreenUtils.scope.launch { LocalPlaylistSaver((trackItem as TrackItem), record, handler, outputDirPath3, firstTs).save() }

                // This return makes the rewritePlaylist call below run only when the first URI is
                // not a .m3u8, meaning a media playlist, or when there are no URIs.
                return
            }
        }

        handler.rewritePlaylist(outputDirPath, summaryUrl, trackItem as TrackItem, record, "m3u8.list", ".ts", "localPlayList.m3u8")
    } else {
        // Only the remote branch saves the record and inserts the track here, before its playlist
        // is rewritten.
        val dao2c = BrowserDB.getInstance().m3u8Dao()
        dao2c.saveRecord(record)

        BrowserDB.getInstance().downloadDao().insertItem(trackItem as TrackItem)

        // A non-file summary is the address of the chosen media playlist, fetched and rewritten
        // like a saved one.
        handler.rewritePlaylist(outputDirPath, summaryUrl, trackItem as TrackItem, record, "m3u8.list", ".ts", "localPlayList.m3u8")
    }
}
