/*
 * Turns a JSON player config fetched from an API URL into cached video entries. resolve fetches
 * the body, parses it, and tries resolveHls first, then resolveProgressive only if HLS yields
 * nothing; both read optional title and thumbnail data from the "video" object. Each stream found
 * becomes a UrlRule with a random id, extension, title and page URL. It gets file filters from
 * HlsDownloader.fetcher and is stored through MediaTypeUtils.cacheVideoInfo, while
 * VideoSniffer.pageUrlByVideo and MediaTypeUtils.urlCache map stream URLs to the title and
 * thumbnail. URLs that VideoSniffer already has cached are not added again.
 */
package app.webview

import display.WindowUtils
import app.analytics3.Analytics
import app.analytics3.UrlRecord
import app.billing.BitmapUtils
import app.core.AdUtils
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import org.json.JSONArray
import org.json.JSONObject
import app.api.ApiClient
import java.util.UUID

object VideoResolver {
    /**
     * Picks one reachable HLS URL from the hls.cdns map and registers it; it also returns true
     * when a candidate is already cached, without registering anything.
     */
    suspend fun resolveHls(
        path: String,
        pageUrl: String,
        root: JSONObject?,
        video: JSONObject?,
        title: String?,
    ): Boolean {
        // findValue locates the "hls" node in root, and a missing or non-object node means no HLS;
        // a missing "cdns" makes getJSONObject throw JSONException, which resolve catches.
        val hls = WindowUtils.findValue("hls", root) as? JSONObject ?: return false
        val cdns = hls.getJSONObject("cdns") ?: return false
        val defaultCdn = if (hls.has("default_cdn")) hls.getString("default_cdn") else ""
        val keys = cdns.keys()
        val cdnNames = HashSet<String>()
        while (keys.hasNext()) cdnNames.add(keys.next())

        var bestUrl = ""
        // The default CDN is probed first and removed from the set so it is not requested twice; a
        // HEAD status below 300 accepts it.
        if (defaultCdn.isNotEmpty()) {
            cdnNames.remove(defaultCdn)
            val u = cdns.getJSONObject(defaultCdn).getString("url")
            if (VideoSniffer.isCached(u)) return true
            if (ApiClient.head(u).statusCode < 300) bestUrl = u
        }

        // Without an accepted default, every remaining CDN is HEAD-requested with no early break,
        // so the last accepted one in HashSet iteration order wins.
        if (bestUrl.isEmpty()) {
            for (name in cdnNames) {
                val u = cdns.getJSONObject(name).getString("url")
                if (VideoSniffer.isCached(u)) return true
                if (ApiClient.head(u).statusCode < 300) bestUrl = u
            }
        }

        if (bestUrl.isEmpty()) return false
        // Only HLS playlist URLs are accepted; a reachable URL without ".m3u8" still yields false.
        if (!bestUrl.contains(".m3u8")) return false

        var thumbs: JSONObject? = null
        var thumbnailUrl: String? = null
        var reqTitle: String? = null
        // thumbs takes precedence over thumbnail_url, and getString throws when "title" is absent.
        if (video != null) {
            if (video.has("thumbs")) thumbs = video.getJSONObject("thumbs")
            else if (video.has("thumbnail_url")) thumbnailUrl = video.getString("thumbnail_url")
            reqTitle = video.getString("title").toString()
        }

        val ext = MediaTypeUtils.resolveExtension(bestUrl, "text/html")
        val vi = UrlRule()
        vi.tag = bestUrl
        vi.id = UUID.randomUUID().toString()
        vi.label = ext
        vi.title = reqTitle
        vi.pageUrl = pageUrl
        Analytics.track(BitmapUtils.domainOf(bestUrl))

        if (reqTitle != null && reqTitle.isNotEmpty()) {
            VideoSniffer.resolveFileName(vi, reqTitle)
        }

        // Only the first key of thumbs is used; its value becomes the referer and is cached under
        // the stream URL.
        if (thumbs != null) {
            val thumbKey = thumbs.keys().next()
            vi.referer = thumbs.get(thumbKey.toString())?.toString()
            vi.referer?.let { MediaTypeUtils.urlCache[bestUrl] = it }
        } else if (thumbnailUrl != null) {
            vi.referer = thumbnailUrl
            MediaTypeUtils.urlCache[bestUrl] = thumbnailUrl
        }

        if (title != null) {
            VideoSniffer.pageUrlByVideo[bestUrl] = title
        }

        // A name set by resolveFileName is preferred; otherwise the name is derived from the URL.
        val fileName = vi.fileName ?: BitmapUtils.fileNameOf(bestUrl)
        vi.filters = HlsDownloader.fetcher.fetch(bestUrl, fileName, false)
        MediaTypeUtils.cacheVideoInfo(vi, bestUrl, title)
        return true
    }

    /**
     * Registers every usable entry of the "progressive" array, probing each with its own HEAD
     * request.
     */
    suspend fun resolveProgressive(
        path: String,
        pageUrl: String,
        root: JSONObject?,
        video: JSONObject?,
        title: String?,
    ): Boolean {
        val progressive = WindowUtils.findValue("progressive", root) as? JSONArray ?: return false
        if (progressive.length() == 0) return false

        var thumbs: JSONObject? = null
        var thumbnailUrl: String? = null
        var reqTitle: String? = null
        if (video != null) {
            if (video.has("thumbs")) thumbs = video.getJSONObject("thumbs")
            else if (video.has("thumbnail_url")) thumbnailUrl = video.getString("thumbnail_url")
            reqTitle = video.getString("title").toString()
        }

        var added = 0
        for (i in 0 until progressive.length()) {
            val obj = progressive.getJSONObject(i)
            // Entry URLs are resolved against path, which is the request URL without its query.
            val videoUrl = BitmapUtils.resolveUrl(path, obj.getString("url"))
            if (VideoSniffer.isCached(videoUrl)) continue

            // Height may be an Int or a numeric string, e.g. "720" gives 720. A non-numeric string
            // throws NumberFormatException up to resolve's catch, and any other type gives 0.
            val height = when (val h = obj.get("height")) {
                is Int -> h
                is String -> h.toInt()
                else -> 0
            }

            val apiResp = ApiClient.head(videoUrl)
            val apiFinal = apiResp.finalUrl
            val apiHdr = apiResp.headers

            // An entry is skipped if its HEAD response lacks a Content-Type header, or if no
            // extension can be resolved from the final URL and that type.
            val ct = if (apiHdr.containsKey("Content-Type")) apiHdr["Content-Type"]?.firstOrNull().toString() else continue
            val ext = MediaTypeUtils.resolveExtension(apiFinal, ct) ?: continue

            var size = 0L
            // Size is the first Content-Length value; a missing or unparsable value leaves 0.
            if (apiHdr.containsKey("Content-Length")) {
                val cl = apiHdr["Content-Length"]
                if (!cl.isNullOrEmpty()) {
                    try { size = cl[0].toLong() } catch (ex: NumberFormatException) { ex.printStackTrace() }
                }
            }

            val vi = UrlRule()
            // The height is stored in statusCode.
            vi.statusCode = height
            vi.tag = apiFinal
            vi.sizeBytes = size
            vi.id = UUID.randomUUID().toString()
            vi.label = ext
            if (reqTitle != null) vi.title = reqTitle
            vi.pageUrl = pageUrl

            // pageUrlByVideo is keyed by the post-redirect URL, while urlCache and cacheVideoInfo
            // use the resolved pre-redirect videoUrl.
            if (title != null) VideoSniffer.pageUrlByVideo[apiFinal] = title

            if (thumbs != null) {
                val k = thumbs.keys().next()
                vi.referer = thumbs.get(k.toString())?.toString()
                vi.referer?.let { MediaTypeUtils.urlCache[videoUrl] = it }
            } else if (thumbnailUrl != null) {
                vi.referer = thumbnailUrl
                MediaTypeUtils.urlCache[videoUrl] = thumbnailUrl
            }

            if (reqTitle != null && reqTitle.isNotEmpty()) {
                VideoSniffer.resolveFileName(vi, reqTitle)
            }

            val fileName = vi.fileName ?: BitmapUtils.fileNameOf(videoUrl)
            vi.filters = HlsDownloader.fetcher.fetch(videoUrl, fileName, false)
            MediaTypeUtils.cacheVideoInfo(vi, videoUrl, title)
            added++
        }

        // Returns true when at least one entry was registered; an array whose entries are all
        // cached or all skipped gives false.
        return added > 0
    }

    /**
     * Returns false for a null title, an error response, an empty body, no usable stream, or any
     * exception; otherwise it posts a UrlRecord and returns true.
     */
    suspend fun resolve(urlStr: String, title: String?): Boolean {
        if (title == null) return false
        // path is everything before the first "?". For example, "a/b?c=1" gives "a/b", slash 1,
        // length 3 > 2, so the API is fetched; "a/?c" or a URL with no query skips fetching and
        // still returns true.
        val qIdx = urlStr.indexOf("?")
        val path = if (qIdx != -1) urlStr.substring(0, qIdx) else ""
        val slash = path.indexOf("/")
        if (slash != -1 && path.length > slash + 1) {
            try {
                val apiResp = ApiClient.fetch(urlStr, title)
                if (apiResp.code >= 300 || apiResp.body.length <= 0) return false
                val root = JSONObject(apiResp.body)
                val video = WindowUtils.findValue("video", root) as? JSONObject
                // HLS is tried first; progressive streams are looked up only when it yields false.
                if (resolveHls(path, urlStr, root, video, title)) {
                    // resolved
                } else if (resolveProgressive(path, urlStr, root, video, title)) {
                    // resolved
                } else {
                    return false
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
        }
        // The record carrying the title is posted through the object that getNamedLock returns for
        // UrlRecord's class name.
        val lock = AdUtils.getNamedLock(UrlRecord::class.java.name)
        lock.post(UrlRecord(title, null))
        return true
    }
}
