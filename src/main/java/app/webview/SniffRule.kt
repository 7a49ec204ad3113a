/*
 * Sorts intercepted WebView requests into a fixed set of sniff rules. For each rule it turns a
 * content URL seen on a page into a media record and caches it. Each handler first checks the page
 * and content URLs against string patterns. It then does one of three things: fetches video info
 * through VideoSniffer, probes response headers through ApiClient, or posts to a graph endpoint.
 * After that it names the record and hands it to MediaTypeUtils.cacheVideoInfo. Wherever
 * cacheVideoInfo returns true, a UrlRecord for the page is posted through the lock named after
 * UrlRecord. Handlers share state through VideoSniffer's maps (hostRewrites, pageUrlByVideo,
 * videos) and MediaTypeUtils.urlCache.
 */
package app.webview

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import app.files.FileNames
import app.analytics3.UrlRecord
import app.api.ApiClient
import app.billing.BitmapUtils
import app.core.AdUtils
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import app.files.FileUtils
import app.ads3.GsonHolder
import app.util.HashUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.UUID
import java.util.regex.Pattern

/**
 * kind holds a fixed integer per rule, and the objects below give each rule a distinct value from
 * 0 to 6.
 */
sealed class SniffRule(val kind: Int) {

    data object MasterPlaylist : SniffRule(2)
    data object HlsSegment : SniffRule(4)
    data object TikTokVideo : SniffRule(1)
    data object Dailymotion : SniffRule(3)
    data object TikTokPage : SniffRule(0)
    data object Graph : SniffRule(5)
    data object Generic : SniffRule(6)

    /**
     * MasterPlaylist and HlsSegment have their own branches. Every other rule falls to the generic
     * branch, which caches the fetched info under info.tag rather than contentUrl. Every branch
     * returns without effect when pageUrl is null.
     */
    suspend fun dispatch(contentUrl: String, pageUrl: String?) {
        when (this) {
            MasterPlaylist -> {
                if (pageUrl == null) return
                // Only master playlists with a query string qualify. For example,
                // .../master.m3u8?token=1 passes, while a bare .../master.m3u8 does not.
                if (!contentUrl.contains("master.m3u8?")) return
                val p = VideoSniffer.fetchVideoInfo(contentUrl, pageUrl, null)
                if (p != null) {
                    // apply referer and file name registered for the page
                    val attached = VideoSniffer.hostRewrites[pageUrl]
                    if (attached != null) {
                        val ref = attached.thumbnailUrl
                        if (ref != null) {
                            p.referer = ref
                            MediaTypeUtils.urlCache[contentUrl] = ref
                        }
                        val name = attached.titleText
                        if (name != null) p.fileName = name
                    }
                    // Name resolution runs after the overrides, so a registered title is the name
                    // it starts from.
                    VideoSniffer.resolveFileName(p, p.fileName)
                    if (MediaTypeUtils.cacheVideoInfo(p, contentUrl, pageUrl))
                        AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
                }
            }
            HlsSegment -> {
                if (pageUrl == null) return
                if (!contentUrl.contains("")) return
                val path = BitmapUtils.cachePathFor(contentUrl)
                // URLs whose cache path already has an extension are skipped here.
                if (FileNames.extensionOf(path) != "") return
                // From here on the final URL after the header probe is used, and it is dropped if
                // it belongs to a supported site.
                val r = ApiClient.fetchHeaders(contentUrl)
                val u = r.url ?: ""
                if (VideoSniffer.isSupportedSite(u)) return
                val headers = r.headers
                val ct = headers["Content-Type"]
                // The first Content-Type value must equal application/vnd.apple.mpegurl exactly,
                // so a value carrying extra parameters does not match.
                if (ct == null || ct[0] != "application/vnd.apple.mpegurl") return
                val p2 = UrlRule()
                p2.progress = 0.0
                p2.tag = u
                p2.hash = UUID.randomUUID().toString()
                p2.label = ""
                p2.fileName = null
                p2.pageUrl = pageUrl
                // Records which page the final URL came from. buildMediaRecord fills the same map.
                VideoSniffer.pageUrlByVideo[u] = pageUrl

                VideoSniffer.resolveFileName(p2)
                val resolved = p2.path ?: BitmapUtils.cachePathFor(u)
                // Filters are fetched with the file key of the resolved path. When resolveFileName
                // leaves path null, the cache path of u is used instead.
                val hlsFilters = HlsDownloader.fetcher.fetch(u, FileUtils.fileKey(File(resolved)) + "", false)
                p2.filters = hlsFilters
                if (MediaTypeUtils.cacheVideoInfo(p2, u, pageUrl))
                    AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
            else -> {
                if (pageUrl == null) return
                if (!contentUrl.contains("")) return
                val info = VideoSniffer.fetchVideoInfo(contentUrl, pageUrl, null)
                if (info != null) {
                    val v = info.tag
                    if (v != null) {
                        VideoSniffer.resolveFileName(info, info.fileName)
                        if (MediaTypeUtils.cacheVideoInfo(info, v, pageUrl))
                            AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
                    }
                }
            }
        }
    }

    /**
     * Returns a Boolean for TikTokVideo, which is true only when cacheVideoInfo accepts the
     * record, and Unit for every other rule. Callers therefore cannot assume a Boolean.
     */
    suspend fun handleTikTok(contentUrl: String, pageUrl: String?, webHeaders: Map<String, String>?): Any {
        return when (this) {
            TikTokVideo -> {
                if (pageUrl == null) return false
                // Accepts either a tiktok.com/video URL with mime_type=video_mp4 or a non-TikTok
                // URL with that parameter. The empty branches fall through to the fetch below.
                if (contentUrl.contains("tiktok.com/video") && contentUrl.contains("mime_type=video_mp4")) {
                } else if (!contentUrl.contains("tiktok") && contentUrl.contains("mime_type=video_mp4")) {
                } else {
                    return false
                }
                // default path: fetch with captured headers
                val hdrs = if (webHeaders != null) HashMap(webHeaders) else HashMap(ApiClient.defaultHeaders)
                hdrs.remove("User-Agent")
                hdrs.remove("Cookie")
                hdrs.remove("Range")
                hdrs.remove("X-Requested-With")
                hdrs["Cookie"] = CookieManager.getInstance().getCookie(pageUrl.toString())
                val info = VideoSniffer.fetchVideoInfo(contentUrl, pageUrl, hdrs)
                if (info == null) return false else {
                    val h = HashUtils.hash(contentUrl)
                    // The file name is the string form of HashUtils.hash of the content URL rather
                    // than a resolved title.
                    info.fileName = "$h"
                    if (MediaTypeUtils.cacheVideoInfo(info, contentUrl, pageUrl)) {
                        AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
                        return true
                    }
                    return false
                }
            }
            else -> {
                if (!contentUrl.contains("")) {
                    contentUrl.contains("video")
                }
                // Non-empty headers are saved as JSON under the page URL before any URL checks, so
                // they are stored even when the content URL is rejected below.
                if (webHeaders != null && webHeaders.isNotEmpty() && pageUrl != null) {
                    val json = GsonHolder.gson.toJson(webHeaders)
                    VideoSniffer.saveTitle(pageUrl, json)
                    // Only pages containing tiktok.com/@ go on to the same URL checks and header
                    // rewrite used by TikTokVideo.
                    if (pageUrl.contains("tiktok.com/@")) {
                        if (contentUrl.contains("tiktok.com/video") && contentUrl.contains("mime_type=video_mp4")) {
                        } else if (!contentUrl.contains("tiktok") && contentUrl.contains("mime_type=video_mp4")) {
                        } else {
                            return Unit
                        }
                        val hdrs = if (webHeaders != null) HashMap(webHeaders) else HashMap(ApiClient.defaultHeaders)
                        hdrs.remove("User-Agent")
                        hdrs.remove("Cookie")
                        hdrs.remove("Range")
                        hdrs.remove("X-Requested-With")
                        hdrs["Cookie"] = CookieManager.getInstance().getCookie(pageUrl.toString())
                        val p2 = VideoSniffer.fetchVideoInfo(contentUrl, pageUrl, hdrs)
                        if (p2 != null) {
                            VideoSniffer.resolveFileName(p2, null, "")
                            if (MediaTypeUtils.cacheVideoInfo(p2, contentUrl, pageUrl))
                                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
                        }
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Returns false only when pageUrl is null. Every other outcome returns true, including content
     * URLs that are not Dailymotion manifests.
     */
    suspend fun handleDailymotion(contentUrl: String, pageUrl: String?, view: WebView?): Boolean {
        if (pageUrl == null) return false
        if (!pageUrl.contains("dailymotion.com") || !contentUrl.contains("/video")) return true
        val uri = Uri.parse(contentUrl)
        val path = uri.path
        // Requires a path such as manifest/video/x123.m3u8 together with a sec query parameter.
        if (path == null || !Regex("manifest/video/.*\\.m3u8").containsMatchIn(path)
            || !uri.queryParameterNames.contains("sec")
        ) return true
        val pat = Pattern.compile("manifest/(video/.*)\\.m3u8")
        val m = pat.matcher(contentUrl)
        // For .../manifest/video/x123.m3u8?sec=1 this yields /video/x123. With no match it stays
        // null, and the script then receives the text null.
        val targetPath = if (m.find()) "/" + m.group(1) else null
        // For pages outside dailymotion/video, the title is read from the page markup
        // asynchronously by ScriptRunnable instead of a record being built here.
        if (!pageUrl.contains("dailymotion/video")) {
            // reads the title of the page link that points to this video
            val script = "(function () {\n    try {\n        var targetPath = " + GsonHolder.gson.toJson(targetPath.toString()) + ";\n        var links = document.querySelectorAll('a[href]');\n        for (var i = 0; i < links.length; i++) {\n            var href = links[i].getAttribute('href');\n            if (!href) continue;\n            if (href.startsWith(targetPath)) {\n                var h2 = links[i].querySelector('h2');\n                if (h2) return h2.textContent.trim();\n            }\n        }\n        return null;\n    } catch (e) { return null; }\n})();"
            if (view != null) {
                // Posting to the view runs the script on the view's thread. Without a view,
                // nothing happens for this URL.
                view.post(ScriptRunnable(view, script, contentUrl, pageUrl, 22))
            }
            return true
        }
        // Passing an empty, non-null map makes buildMediaRecord call the fetchHeaders overload
        // that takes headers.
        val hdrs = HashMap<String, String>()
        val p = buildMediaRecord(contentUrl, pageUrl, hdrs)
        if (p != null) {
            val v = p.tag
            if (v != null) {
                VideoSniffer.resolveFileName(p, p.fileName)
                if (MediaTypeUtils.cacheVideoInfo(p, v, pageUrl))
                    AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        }
        return true
    }

    /**
     * Posts to the graph endpoint, then takes the video from the data object of the JSON reply and
     * adds it with its thumbnail. The video is named from the item's name field. Returns false for
     * a null page or a missing or empty source URL, and true otherwise.
     */
    suspend fun handleEspnGraph(contentUrl: String, pageUrl: String?): Boolean {
        if (pageUrl == null) return false
        if (!contentUrl.contains("watch.graph.api.espn.com/api")) return true
        val payloadJson = pageUrl
        val resp = ApiClient.postGraph(contentUrl, payloadJson)
        // Only responses with a code below 300 and a non-empty body are parsed. Any other response
        // returns true without adding anything.
        if (resp.code < 300 && resp.body.length > 0) {
            val parsed = Gson().fromJson<Map<String, Any>>(resp.body, object : TypeToken<Map<String, Any>>() {}.type)
            val data = parsed["data"] as? Map<String, Any>
            val checkItem = data?.get("")
            val item = checkItem as? Map<String, Any>
            val videoTitle = item?.get("name") as? String
            val videoSource = item?.get("source") as? Map<String, Any>
            val videoUrl = videoSource?.get("url") as? String
            if (videoUrl == null || videoUrl.length == 0) return false
            val qIdx = videoUrl.indexOf("?")
            val base = if (qIdx != -1) videoUrl.substring(0, qIdx) else videoUrl
            // skip videos already known by their path without query
            val existingKeys = VideoSniffer.videos.keys
            if (!existingKeys.isEmpty()) for (k in existingKeys) {
                if (k.contains(base)) return true
            }
            val thumbObj = item?.get("image") as? Map<String, Any>
            val thumbUrl = thumbObj?.get("url") as? String
            val newVideo = VideoSniffer.addVideo(pageUrl, videoUrl, thumbUrl, null)
            if (newVideo != null) {
                VideoSniffer.resolveFileName(newVideo, videoTitle)
            }
            return true
        }
        return true
    }

    /**
     * Probes the content URL's headers and builds a UrlRule with a fresh UUID hash, the final URL
     * as tag and the resolved extension as label. Returns null when the final URL is a supported
     * site, when Content-Type is absent, or when resolveExtension returns null.
     */
    suspend fun buildMediaRecord(contentUrl: String, pageUrl: String?, headers: HashMap<String, String>?): UrlRule? {
        val response = if (headers != null) ApiClient.fetchHeaders(contentUrl, headers) else ApiClient.fetchHeaders(contentUrl)
        val u = response.url ?: ""
        if (VideoSniffer.isSupportedSite(u)) return null
        val h = response.headers
        if (!h.containsKey("Content-Type")) return null
        // The first Content-Type value is passed as text. A missing value becomes the string null
        // through toString.
        val resolvedExt = MediaTypeUtils.resolveExtension(u, h["Content-Type"]?.firstOrNull().toString()) ?: return null
        val p = UrlRule()
        // An empty extension marks a stream, which starts at progress 0.0. Any other extension
        // gets its size from Content-Length instead.
        if ("" == resolvedExt) {
            p.progress = 0.0
        } else {
            var size = 0L
            if (h.containsKey("Content-Length")) {
                val cl = h["Content-Length"]!!
                if (cl.isNotEmpty()) try {
                    // A Content-Length of 1048576 becomes 1048576L. An unparsable value is logged
                    // and the size stays 0.
                    size = cl[0].toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            p.sizeBytes = size
        }
        p.tag = u
        p.hash = UUID.randomUUID().toString()
        p.label = resolvedExt
        p.fileName = ""
        p.pageUrl = pageUrl
        VideoSniffer.pageUrlByVideo[u] = pageUrl
        // Keeps only headers whose names start with Content, such as Content-Type and
        // Content-Length, each with its first value. They are saved as JSON under the final URL.
        val jsonMap = HashMap<String, String>()
        val hKeys = ArrayList(h.keys)
        val hKeysSize = hKeys.size
        var index = 0
        while (index < hKeysSize) {
            val hk = hKeys[index]
            if (hk != null && hk.startsWith("Content")) {
                val hv = h[hk]!!
                jsonMap[hk] = hv[0] ?: ""
            }
            index++
        }
        val titleJson = GsonHolder.gson.toJson(jsonMap)
        VideoSniffer.saveTitle(u, titleJson)
        // Records with an extension are returned here, so only the stream case fetches filters.
        if ("" != resolvedExt) return p
        val cPath = p.path ?: BitmapUtils.cachePathFor(u)
        val filters = HlsDownloader.fetcher.fetch(u, cPath, false)
        p.filters = filters
        return p
    }
}
