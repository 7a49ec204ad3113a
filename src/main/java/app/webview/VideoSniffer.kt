/*
 * Collects downloadable media found while browsing into a shared map of UrlRule entries keyed by
 * media URL, plus caches that link each media URL to its page and to saved request data. Page
 * requests arrive through enqueue, which appends to pendingRequests and starts at most one
 * processPending coroutine; that coroutine keeps running workers until the queue is empty and
 * restarts itself if requests arrived as it ended. Media is probed either over HTTP
 * (fetchVideoInfo, addVideo), reading Content-Type and Content-Length, or from a decoded JSON map
 * (parseItems, parseVideoInfo) that yields one child entry per distinct resolution. Results are
 * named by resolveFileName, registered with MediaTypeUtils.cacheVideoInfo, and announced with a
 * UrlRecord event on LiveEventBus; lock guards the queue, the job field and snapshots of the video
 * map.
 */
package app.webview

import app.adapters.HeaderHistory
import app.files.FileNames
import app.analytics3.UrlRecord
import app.tabs2.TabManager
import app.api.DomainEntry
import app.billing.BitmapUtils
import app.billing.ScreenUtils
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import app.file.category.ErrorRecoveryCoroutine
import app.ads3.GsonHolder
import app.api.ApiClient
import app.search.filter.FilterItem
import app.search.filter.KeywordFilter
import app.search.filter.UrlFilter
import app.search.filter.UrlRule
import android.text.TextUtils
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.Serializable
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object VideoSniffer {

    @JvmField
    val instance: VideoSniffer = this

    /**
     * The running processPending coroutine, or null; it is written only under lock, so enqueue
     * never starts a second one while one is set.
     */
    @JvmField
    var job: Job? = null
    /**
     * A zero-length array used only as a monitor for the synchronized blocks in this object.
     */
    val lock = ByteArray(0)

    /**
     * Found media keyed by media URL; sniffVideo and isCached test membership, and listVideos and
     * collectVideos copy the values.
     */
    val videos = ConcurrentHashMap<String, UrlRule>()

    /** The sniff in progress, which an error handler clears. */
    @JvmField
    var current: Any? = null

    /**
     * Hosts whose responses are refused: isSupportedSite matches against these, and fetchVideoInfo
     * returns null on a match.
     */
    val supportedSites = arrayListOf(
        DomainEntry(1, "youtube.com")
    )

    val metadataCache = HashMap<String, String>() // JSON cache for DB
    val pageUrlByVideo = HashMap<String?, String?>() // video → page
    val hostRewrites = HashMap<String, ResponseHints>()

    /** The caches above under the names the browser tab and the detect dialog use. */
    val pageEntries get() = metadataCache
    val pageRecords get() = hostRewrites
    val sourceUrls get() = pageUrlByVideo
    val pageUrls get() = pageUrlByVideo
    val copyrightHosts get() = socialHosts

    /**
     * Queues the pair under lock and launches a worker coroutine only when none is running; later
     * calls just extend the queue that the running job drains.
     */
    fun enqueue(url: String, pageUrl: String) {
        synchronized(lock) {
            pendingRequests.add(UrlTitlePair().apply { this.url = url; this.title = pageUrl })
            if (job == null) {
                job = ScreenUtils.scope.launch { processPending() }
            }
        }
    }

    /**
     * Runs workers on the IO dispatcher until pendingRequests is empty. The completion handler
     * runs on normal end, failure or cancellation, and always clears job before deciding whether
     * to relaunch.
     */
    suspend fun processPending() {
        flow<Unit> { while (pendingRequests.isNotEmpty()) PendingVideoWorker(this).run() }.flowOn(Dispatchers.IO).cancellable()
            .onCompletion {
                // The throwable is null on normal completion and set on failure or cancel; either
                // way processing continues below.
                it?.printStackTrace()
                synchronized(lock) {
                    job = null
                    // Also after a cancel: a new page's requests queued while the old job ended
                    // found job still set and started no worker.
                    if (pendingRequests.isNotEmpty()) job = ScreenUtils.scope.launch { processPending() }
                }
            }
            .collect { }
    }

    /**
     * Loading runs in its own coroutine on ScreenUtils.scope, so this returns before the playlist
     * is processed; an empty page URL starts nothing.
     */
    fun savePlaylist(pageUrl: String, playlistjson: String) {
        val visitedUrls = TabManager.browserPage?.webClient?.visitedUrls
        if (TextUtils.isEmpty(pageUrl)) return

        ScreenUtils.scope.launch { M3u8VideoLoader(playlistjson, pageUrl).load() }
    }

    // On these hosts an entry also matches when its key contains the page URL
    fun matchReplacement(pageUrl: String, entry: Map.Entry<String, String>): String? =
        if ((pageUrl.contains("hotporntube.space") || pageUrl.contains("hotporntube.co") || pageUrl.contains("hotpt.vip")) && entry.key.contains(pageUrl))
            entry.value
        else if (entry.key == pageUrl)
            /**
             * Everywhere else only an exact key match counts; null tells resolveFileName to try
             * the next entry.
             */
            entry.value
        else null

    /**
     * Checks the in-memory cache first and falls back to the header history table; an empty string
     * at either level counts as absent, and any database exception yields null.
     */
    fun loadTitle(url: String): String? {
        return try {
            metadataCache[url]?.takeIf { it.isNotEmpty() }
                ?: (BrowserDB.getInstance().headerHistoryDao().databaseQuery(url)?.headerJson?.takeIf { it.isNotEmpty() })
        } catch (e: Exception) {
            e.printStackTrace(); null
        }
    }

    fun isCached(videoUrl: String) = videos.containsKey(videoUrl)

    /** The found videos of [resources] (the videos map), copied under the lock. */
    @JvmStatic
    fun collectVideos(resources: Map<String, UrlRule>): ArrayList<UrlRule> = synchronized(lock) { ArrayList(resources.values) }

    /**
     * Without a filter, returns the ten entries with the lowest progress; with a filter, returns
     * the ten smallest matching entries by sizeBytes. Either way the result is a fresh list taken
     * under lock.
     */
    fun listVideos(filter: String?): ArrayList<UrlRule> {
        synchronized(lock) {
            val list = ArrayList(videos.values)
            return if (filter.isNullOrEmpty()) {
                ArrayList(list.sortedWith(compareBy{ it.progress }).take(10))
            } else {
                ArrayList(list.filter { it.matchesFilter(filter) }.sortedWith(compareBy { it.sizeBytes }).take(10))
            }
        }
    }

    /**
     * The cache is written before the database, so a failed database write is only logged and the
     * value stays readable through loadTitle for this process.
     */
    fun saveTitle(url: String, json: String) {
        metadataCache[url] = json
        try {
            BrowserDB.getInstance().headerHistoryDao().databaseUpdate(HeaderHistory().also {
                it.url = url
                it.headerJson = json
            })
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets videoInfo.path and does nothing when the entry lacks a media URL (tag) or a page URL. A
     * non-blank name wins; otherwise pages on videoHosts take a title from titleOverrides, then
     * fallbackTitles; otherwise the last part of the media URL is used.
     */
    fun resolveFileName(videoInfo: UrlRule, name: String? = videoInfo.fileName, extension: String? = null) {
        val videoUrl = videoInfo.tag
        val pageUrl = videoInfo.pageUrl
        if (videoUrl == null || pageUrl == null) return

        var cleanName = name?.takeIf { it.trim().isNotEmpty() }
        if (cleanName == null && pageUrl.isNotEmpty() && videoHosts.isNotEmpty() && videoHosts.any { it in pageUrl }) {
            var title: String? = null
            // HashMap iteration order is unspecified, so when several keys match, which title wins
            // is not fixed.
            for (pair in titleOverrides) {
                title = matchReplacement(pageUrl, pair)
                if (title != null) break
            }
            if (title == null) {
                for (pair in fallbackTitles) {
                    title = matchReplacement(pageUrl, pair)
                    if (title != null) break
                }
            }
            cleanName = title
        }

        val baseName = BitmapUtils.nameFromUrl(videoUrl)
        // An explicit extension wins; an empty extension from the URL becomes null, so no trailing
        // dot is added.
        val ext = extension ?: FileNames.extensionOf(baseName).takeIf { it.isNotEmpty() }
        if (cleanName != null) {
            // Strips characters that are illegal in file names, turns line breaks into spaces,
            // keeps 60 characters and trims; e.g. "A/B: clip\nnew" with ext "mp4" becomes "AB clip
            // new.mp4".
            cleanName = cleanName.replace(Regex("[\\\\/:*?\"<>|]"), "").replace(Regex("\\r?\\n"), " ").take(60).trim { it <= ' ' }
            // A name made only of stripped characters leaves path as it was, with no fallback name
            // applied.
            if (cleanName.isEmpty()) return
            videoInfo.path = if (ext != null) "$cleanName.$ext" else cleanName
        } else {
            videoInfo.path = baseName
        }
        // Covers a media URL whose derived base name is empty or null.
        if (videoInfo.path.isNullOrEmpty()) videoInfo.path = if (ext != null) "NoNameVideo.$ext" else "NoNameVideo"
    }

    /**
     * Returns true only when the media was probed, found directly downloadable and cached; the
     * excluded host, an already known URL, a null probe result and any exception all give false.
     */
    suspend fun sniffVideo(videoUrl: String, pageUrl: String): Boolean {
        if (videoUrl.contains("vimeo.com") || pageUrl.contains("vimeo.com"))
            return false
        // Rebuild the URL without its "range" query parameter
        var pos = videoUrl.indexOf("?")
        val builder: StringBuilder? = if (pos != -1) StringBuilder(videoUrl.substring(0, pos)) else null
        var url = videoUrl
        // Drops every "range=value" pair and keeps the rest in order, e.g.
        // "h/v.mp4?range=0-99&id=5" becomes "h/v.mp4?id=5", and "h/v.mp4?range=0-99" becomes
        // "h/v.mp4".
        if (url.length > pos && builder != null) {
            builder.append("?")
            val chunks = url.substring(pos + 1).split("&")
            for (chunk in chunks) {
                if (chunk.split("=").let { it.size == 2 && it[0] == "range"}) continue
                builder.append(chunk)
                builder.append("&")
            }
            url = builder.dropLast(1).toString()
        }

        // Deduplication uses the URL without the range parameter, so requests for different byte
        // ranges of one file count once.
        if (videos.containsKey(url)) return false

        try {
            val videoInfo = fetchVideoInfo(url, pageUrl, null) as UrlRule? ?: return false
            resolveFileName(videoInfo)
            val isSupported = MediaTypeUtils.isDirectDownloadable(videoInfo)
            if (isSupported)
                MediaTypeUtils.cacheVideoInfo(videoInfo, url, pageUrl)
            return isSupported
        }
        catch (e: IOException) { e.printStackTrace() }
        catch (e: java.lang.Exception) { e.printStackTrace() }
        return false
    }

    /**
     * Turns one decoded media item into a UrlRule. An item with an image candidate but no
     * video_versions yields a single image entry; otherwise every version becomes a child in
     * filters, and the returned entry points at the largest one.
     */
    fun parseVideoInfo(
        pageUrl: String,
        fileName: String?,
        filters: ArrayList<FilterItem>,
        item: Map<String, Any>?
    ): UrlRule? {
        val imgDanceList = ((item?.get("image_versions2") as? Map<*, *>)?.get("candidates") as? List<*>)
        val imgUrl = (imgDanceList?.firstOrNull() as? Map<*, *>)?.get("url") as? String
        val videoVersions = (item?.get("video_versions") as? List<Map<String, Any>>)

        if (imgUrl != null && videoVersions == null) {
            val imgDance = UrlRule()
            // Read file size from the image's response headers
            val sizeStr = ApiClient.get(imgUrl).headers["Content-Length"]
            if (!sizeStr.isNullOrEmpty()) {
                try {
                    imgDance.sizeBytes = sizeStr[0].toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            val extension = BitmapUtils.guessExtension(imgUrl)

            imgDance.also {
                it.keywordFilters = filters
                it.hash = UUID.randomUUID().toString()
                it.tag = imgUrl
                it.referer = imgUrl
                it.fileName = fileName
                it.pageUrl = pageUrl
                it.label = FileNames.extensionOf(extension)
            }
            resolveFileName(imgDance, imgDance.fileName)
            return imgDance
        }
        if (videoVersions == null) return null

        val list = ArrayList<UrlRule>()
        outer@ for (video in videoVersions) {
            // A single version without a usable URL discards the whole item rather than skipping
            // that version.
            val videoUrl = (video["url"] as? String) ?: return null
            if (videoUrl.isEmpty()) return null
            val extension = BitmapUtils.guessExtension(videoUrl)
            val width = (video["width"] as? Number)?.toInt() ?: 0
            val height = (video["height"] as? Number)?.toInt() ?: 0
            // The larger side serves as the resolution key and is stored in statusCode, e.g.
            // 1280x720 and 720x1280 both give 1280, so the second is skipped before any network
            // request is made.
            val bitrate = maxOf(width, height)
            for (item2 in list) {
                if (item2.statusCode == bitrate) continue@outer
            }

            val videoInfo = UrlRule()
            // Read file size from the video's response headers
            val sizeStr = ApiClient.get(videoUrl).headers["Content-Length"]
            if (!sizeStr.isNullOrEmpty()) {
                try {
                    videoInfo.sizeBytes = sizeStr[0].toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }

            videoInfo.also {
                it.keywordFilters = filters
                it.hash = UUID.randomUUID().toString()
                it.tag = videoUrl
                it.referer = imgUrl
                it.fileName = fileName
                it.pageUrl = pageUrl
                it.label = FileNames.extensionOf(extension)
            }
            resolveFileName(videoInfo, videoInfo.fileName)
            videoInfo.statusCode = bitrate
            list.add(videoInfo)
        }

        // Returns null when no version survived; ties go to the first version found with that key.
        val highestItem = list.maxByOrNull { it.statusCode } ?: return null
        val highest = highestItem.tag!!
        val videoVersion = UrlRule().also {
            it.keywordFilters = filters
            it.tag = highest
            it.sizeBytes = highestItem.sizeBytes
            it.hash = UUID.randomUUID().toString()
            it.fileName = fileName
            it.referer = imgUrl
            it.pageUrl = pageUrl
            it.filters = list
        }
        resolveFileName(videoVersion, fileName)
        return videoVersion
    }

    /**
     * Reads the first element of "items", names files from the first 50 caption characters, and
     * tags each result with the page URL and, when present, the item code as filters. Carousel
     * children are parsed one by one; a single item is parsed directly.
     */
    fun parseItems(pageUrl: String, item: Map<String, Any>?) {
        val items = item?.get("items") as? List<*>
        val currentItem = items?.firstOrNull() as? Map<String, Any>
        val media = currentItem?.get("code") as? String
        val pk = currentItem?.get("pk") as? String
        val caption = (currentItem?.get("caption") as? Map<String, Any>)?.get("text") as? String
        val fileName = caption?.take(50)
        val filters = ArrayList<FilterItem>()
        filters.add(UrlFilter(pageUrl))
        media?.takeIf { it.isNotEmpty() }?.let { filters.add(KeywordFilter(media)) }
        val carousel = currentItem?.get("carousel_media") as? List<Map<String, Any>>

        val map = pageUrlByVideo
        if (carousel != null) {
            var index = 0
            val list = arrayListOf<UrlRule>()
            for (carouselItem in carousel) {
                val isVideo = (carouselItem["video_versions"] is List<*>)
                // The counter advances only when a caption exists, so children are named e.g.
                // "Sunset_1", "Sunset_2"; without a caption they get no name here.
                val carouselFileName = if (fileName != null) "${fileName}_${++index}" else null
                val videoVersions = parseVideoInfo(pageUrl, carouselFileName, filters, carouselItem)
                if (videoVersions != null) {
                    list.add(videoVersions)
                    val videoUrl = videoVersions.tag!!
                    val isSupported = MediaTypeUtils.cacheVideoInfo(videoVersions, videoUrl, pageUrl)
                    // A rejected child ends the whole call: children cached earlier stay cached,
                    // but no event is posted.
                    if (!isSupported) return
                    map[videoUrl] = pageUrl
                }
            }

            // Posted even when no child produced an entry.
            LiveEventBus.get<Any>(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
        } else {
            val videoVersions1 = parseVideoInfo(pageUrl, fileName, filters, currentItem)
            if (videoVersions1 != null) {
                val videoUrl = videoVersions1.tag!!
                val isSupported = MediaTypeUtils.cacheVideoInfo(videoVersions1, videoUrl, pageUrl)
                if (!isSupported) return
                map[videoUrl] = pageUrl
                LiveEventBus.get<Any>(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        }
    }

    /**
     * Substrings of page URLs for which resolveFileName looks up a title in the override maps when
     * no name is given; matched with contains.
     */
    val videoHosts: ArrayList<String> = arrayListOf(
        "vimeo.com",
        "veoh.com/watch",
        "dailymotion.com/video",
        "teenxy.com/videos",
        "spankbang.com",
        "xhamster.com",
        "bilibili.com/video/BV",
        "shesfreaky.com/video",
        "tnaflix.com",
        "hotporntube.",
        "hotpt.vip",
        "pornhub.",
        "tiktok.com/@"
    )

    /**
     * Probes one URL with GET, or POST when postData is given, and builds an entry from the
     * response. Returns null for refused sites, a missing Content-Type or an unrecognised media
     * type.
     */
    suspend fun fetchVideoInfo(requestUrl : String, pageUrl: String, postData: Map<String, Any>?) : UrlRule? {
        val response = if (postData != null) ApiClient.post(requestUrl, postData) else ApiClient.get(requestUrl)
        // A missing response URL becomes "", which isSupportedSite treats as a match whenever
        // supportedSites has an entry, so the call returns null.
        val url = response.url ?: ""
        if (isSupportedSite(url))
            return null

        val headers = response.headers
        if (!headers.containsKey("Content-Type"))
            return null

        var extension = MediaTypeUtils.resolveExtension(url, headers["Content-Type"]?.firstOrNull().toString()) ?: return null
        val videoInfo = UrlRule()
        // HLS playlists get progress 0.0 and no size; other types take Content-Length, with 0 when
        // the header is missing, empty or non-numeric.
        if (extension == "m3u8") {
            videoInfo.progress = 0.0
        } else {
            videoInfo.sizeBytes = if (headers.containsKey("Content-Length")) {
                val sizeStr = headers["Content-Length"]!!
                if (sizeStr.size > 0) {
                    try {
                        sizeStr[0].toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        0L
                    }
                } else 0L
            } else 0L
        }

        videoInfo.also {
            it.tag = url
            it.hash = UUID.randomUUID().toString()
            it.label = extension
            it.fileName = ""
            it.pageUrl = pageUrl
            pageUrlByVideo[url] = pageUrl
            if (postData != null)
                // The POST body is kept as JSON keyed by media URL, where loadTitle finds it
                // later.
                metadataCache[url] = GsonHolder.get().toJson(postData)
        }

        // For playlists the variants fetched by HlsDownloader become the entry's filters.
        if (extension == "m3u8") {
            extension = videoInfo.path ?: BitmapUtils.guessExtension(url)
            videoInfo.filters = HlsDownloader.fetcher.fetch(url, extension, false)
        }
        return videoInfo
    }

    /**
     * Matches case-insensitively in both directions: "m.youtube.com/watch" contains a listed
     * domain, and a fragment such as "tube.com" is contained in one, so both return true.
     */
    fun isSupportedSite(url: String): Boolean {
        synchronized(lock) {
            for (entry in supportedSites) {
                if (url.contains(entry.domain.toString(), true) ||
                        entry.domain.toString().contains(url, true)) {
                    return true
                }
            }
            return false
        }
    }

    val socialHosts = arrayListOf("facebook.com", "x.com", "twitter.com", "tiktok.com", "instagram.com")

    /** The sites whose names the web tab shows for a page (supportedSites). */
    val siteEntries get() = supportedSites

    /**
     * FIFO queue appended under lock by enqueue and drained by the workers processPending starts.
     */
    @JvmField
    val pendingRequests = LinkedList<UrlTitlePair>()

    /**
     * Registers a media URL found on a page, probing it with one GET for size and type. Returns
     * null only for an unrecognised type; otherwise the entry is returned even when cacheVideoInfo
     * rejects it, and the UrlRecord event is posted only when it is accepted.
     */
    suspend fun addVideo(pageUrl: String, videoUrl: String, referer: String?, fileName: String?) : UrlRule? {
        val videoInfo = UrlRule()
        val headers = ApiClient.get(videoUrl).headers
        if (headers.containsKey("Content-Length")) {
            val sizeStr = headers["Content-Length"]!!
            if (sizeStr.size > 0) {
                try {
                    videoInfo.sizeBytes = sizeStr[0].toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
        }

        // When Content-Type is absent, the string "null" is passed, since toString on null gives
        // "null".
        val extension = MediaTypeUtils.resolveExtension(videoUrl, headers["Content-Type"]?.firstOrNull().toString()) ?: return null

        videoInfo.also {
            it.tag = videoUrl
            it.referer = referer
            it.pageUrl = pageUrl
            it.hash = UUID.randomUUID().toString()
            it.label = extension
            if (referer != null)
                // The referer is stored per media URL in MediaTypeUtils.urlCache alongside the
                // entry itself.
                MediaTypeUtils.urlCache[videoUrl] = referer
            // Without a name the path is not set here and fileName is an empty string.
            if (fileName.isNullOrEmpty()) {
                it.fileName = ""
            } else {
                it.fileName = fileName
                resolveFileName(it, fileName)
            }
        }
        pageUrlByVideo[videoUrl] = pageUrl

        if (videoInfo.label == "m3u8") {
            val extension2 = videoInfo.path ?: BitmapUtils.guessExtension(videoUrl)
            videoInfo.filters = HlsDownloader.fetcher.fetch(videoUrl, extension2, false)
        }

        val isSupported = MediaTypeUtils.cacheVideoInfo(videoInfo, videoUrl, pageUrl)
        if (isSupported)
            LiveEventBus.get<Any>(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
        return videoInfo
    }

    /**
     * Page URL to title, consulted by resolveFileName only after titleOverrides has no match.
     */
    val fallbackTitles = HashMap<String, String>()

    /**
     * Page URL to title, checked first by resolveFileName for pages on videoHosts.
     */
    val titleOverrides = HashMap<String, String>()

    /**
     * Runs once, when the object is first accessed.
     */
    init {
        ScreenUtils.dpToPx(38)
    }
}
