/*
 * Registers the videoTagSrc URL from a JSON object as an m3u8 UrlRule without resolving it, with
 * the title stripped of newlines and trimmed, and the thumbnail. HlsDownloader.fetcher fills the
 * rule's filters, and a true result from MediaTypeUtils.cacheVideoInfo posts an UrlRecord for the
 * page. An empty page URL or an already known URL ends the call.
 */
package app.webview

import app.analytics3.UrlRecord
import app.billing.BitmapUtils
import app.core.AdUtils
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import android.text.TextUtils
import org.json.JSONObject
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * 從 JSON 中提取 video 標籤來源並擷取 HLS 串流資訊。
 */
internal class VideoTagParser(
    private val pageUrl: String,
    private val json: String,
) {
    suspend fun parse() {
        if (TextUtils.isEmpty(pageUrl)) {
            return
        }
        try {
            val jSONObject = JSONObject(json)
            val string = jSONObject.getString("videoTagSrc")
            if (string == null || VideoSniffer.videos.containsKey(string)) {
                return
            }
            val strReplace = jSONObject.getString("title").replace("\n", "").trim()
            val str = jSONObject.getString("thumbnail")

            val videoRepository = VideoSniffer
            val urlRule = UrlRule()
            urlRule.tag = string
            val uuid = UUID.randomUUID().toString()
            urlRule.fileName = strReplace
            urlRule.referer = str
            urlRule.pageUrl = pageUrl
            urlRule.hash = uuid
            urlRule.label = "m3u8"
            if (str != null) {
                MediaTypeUtils.urlCache.put(string, str)
            }
            videoRepository.resolveFileName(urlRule, urlRule.fileName)
            // Uses the rule's path when present, otherwise a name derived from the URL.
            val name = urlRule.path ?: BitmapUtils.fileNameFrom(string)
            videoRepository.pageUrlByVideo.put(string, pageUrl)
            val ruleList = HlsDownloader.fetcher.fetch(string, name, false)
            urlRule.filters = ruleList
            if (MediaTypeUtils.cacheVideoInfo(urlRule, string, pageUrl)) {
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
