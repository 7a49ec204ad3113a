/*
 * Picks one stream from the data_encodings array, skips it if VideoSniffer already holds it,
 * resolves it through ApiClient and registers the resolved URL as an m3u8 UrlRule with the title,
 * thumbnail and page. HlsDownloader.fetcher fills the rule's filters, and a true result from
 * MediaTypeUtils.cacheVideoInfo posts an UrlRecord for the page. Any error is printed and ends the
 * call.
 */
package app.webview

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
 * 從 data_encodings JSON 中選取最佳品質的 m3u8 連結並擷取串流資訊。
 */
internal class DataEncodingParser(
    private val json: String,
    private val pageUrl: String,
) {
    suspend fun parse() {
        try {
            val jSONObject = JSONObject(json)
            val jSONArray = jSONObject.getJSONArray("data_encodings")
            var objStr: String? = null // 預設：無有效候選
            if (jSONArray.length() > 0) {
                var qualityInt = 0
                // "Auto" wins at once; otherwise the highest numeric quality wins and ties keep
                // the earlier entry, so "360", "720", "480" picks 720 and "360", "Auto", "1080"
                // picks Auto.
                for (i in 0 until jSONArray.length()) {
                    val jSONObject2 = jSONArray.get(i) as JSONObject
                    val obj = jSONObject2.get("quality").toString()
                    if (obj == "Auto") {
                        objStr = "https:" + jSONObject2.get("filename").toString()
                        break
                    }
                    // A quality that is neither "Auto" nor an integer throws here, and the outer
                    // catch abandons the whole parse.
                    if (obj.toInt() > qualityInt) {
                        objStr = "https:" + jSONObject2.get("filename").toString()
                        qualityInt = obj.toInt()
                    }
                }
                // Still null when every quality is 0 or below, since the starting value of 0 must
                // be exceeded.
                if (objStr == null) {
                    return
                }
                val videoRepository = VideoSniffer
                if (videoRepository.videos.containsKey(objStr)) {
                    return
                }
                val urlResult = ApiClient.resolveUrl(objStr).url
                if (urlResult == null) {
                    return
                }
                objStr = urlResult
                val videoRepository2 = VideoSniffer
                val urlRule = UrlRule()
                urlRule.tag = objStr
                urlRule.hash = UUID.randomUUID().toString()
                urlRule.fileName = jSONObject.getString("video_title")
                val str = "https://" + jSONObject.getString("image_url")
                urlRule.referer = str
                urlRule.label = "m3u8"
                urlRule.pageUrl = pageUrl
                if (str != null) {
                    MediaTypeUtils.urlCache.put(objStr, str)
                }
                videoRepository2.resolveFileName(urlRule, urlRule.fileName)
                // Uses the rule's path when present, otherwise a name derived from the URL.
                val name = urlRule.path ?: BitmapUtils.fileNameFrom(objStr)
                videoRepository2.pageUrlByVideo.put(objStr, pageUrl)
                val ruleList = HlsDownloader.fetcher.fetch(objStr, name, false)
                urlRule.filters = ruleList
                if (MediaTypeUtils.cacheVideoInfo(urlRule, objStr, pageUrl)) {
                    AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
