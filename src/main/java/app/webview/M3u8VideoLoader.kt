/*
 * Reads one video URL, title and thumbnail from a JSON object, resolves the URL through ApiClient
 * and registers it as a UrlRule unless VideoSniffer already holds the unresolved URL. The
 * extension that MediaTypeUtils derives from the resolved URL and its Content-Type becomes the
 * label. Only an m3u8 label triggers the HLS fetch that fills the rule's filters. Errors are
 * printed and end the call.
 */
package app.webview

import android.text.Html
import app.analytics3.UrlRecord
import app.api.ApiClient
import app.billing.BitmapUtils
import app.core.AdUtils
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import org.json.JSONObject
import java.util.UUID

/**
 * 從 m3u8 影片清單 JSON 中擷取影片資訊並註冊到媒體管理器。
 */
internal class M3u8VideoLoader(
    private val json: String,
    private val pageUrl: String,
) {
    suspend fun load() {
        try {
            val jsonObject: JSONObject = JSONObject(json)
            val str: String = jsonObject.getString("m3u8_video_url") ?: return
            val videoRepository: VideoSniffer = VideoSniffer
            if (videoRepository.videos.containsKey(str)) {
                return
            }
            val parseUrlResult = ApiClient.resolveUrl(str)
            val resolvedUrl = parseUrlResult.url
            val headers2 = parseUrlResult.headers
            // A null extension means the type is not recognised, so the video is dropped before
            // any rule is built; only the first Content-Type value is passed.
            val objResolveExtension = MediaTypeUtils.resolveExtension(resolvedUrl, headers2["Content-Type"]?.firstOrNull().toString()) ?: return
            val urlRule2 = UrlRule()
            urlRule2.tag = resolvedUrl
            val uuid: String = UUID.randomUUID().toString()
            // Decodes HTML entities in the title, e.g. "A &amp; B" becomes "A & B".
            val fromHtml: String = Html.fromHtml(jsonObject.getString("video_title"), 0).toString()
            urlRule2.fileName = fromHtml
            val str3: String = jsonObject.getString("image_url")
            urlRule2.referer = str3
            urlRule2.pageUrl = pageUrl
            urlRule2.hash = uuid
            urlRule2.label = objResolveExtension
            if (str3 != null) {
                MediaTypeUtils.urlCache.put(resolvedUrl, str3)
            }
            videoRepository.resolveFileName(urlRule2, urlRule2.fileName)
            videoRepository.pageUrlByVideo.put(resolvedUrl, pageUrl)
            // Any other label leaves the rule's filters unset.
            if (urlRule2.label == "m3u8") {
                val filters = HlsDownloader.fetcher.fetch(resolvedUrl, urlRule2.path ?: BitmapUtils.fileNameFrom(resolvedUrl), false)
                urlRule2.filters = filters
            }
            // A true result posts an UrlRecord for the page through the named lock keyed by the
            // UrlRecord class name.
            if (MediaTypeUtils.cacheVideoInfo(urlRule2, resolvedUrl, pageUrl)) {
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
