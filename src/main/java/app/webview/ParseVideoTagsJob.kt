/*
 * Turns a JSON array of objects holding videoTagSrc, title and thumbnail into cached video entries
 * for one page. Each source not already in VideoSniffer.videos goes through ApiClient.fetch, which
 * returns a URL and response headers. That URL is checked again, given an extension by
 * MediaTypeUtils, and filled into a UrlRule that cacheVideoInfo stores. After the loop a UrlRecord
 * for the page is posted. Any exception, including malformed JSON, is printed and ends the pass
 * without that event.
 */
package app.webview

import app.analytics3.UrlRecord
import com.jeremyliao.liveeventbus.LiveEventBus
import app.download.MediaTypeUtils
import app.api.ApiClient
import app.search.filter.UrlRule
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class ParseVideoTagsCoroutine(val pageUrl: String, val json: String?) : CoroutineScript() {
    override suspend fun run() {
        if (TextUtils.isEmpty(pageUrl)) return
        try {
            val jsonArray = JSONArray(json)
            var i = 0
            val length = jsonArray.length()
            while (i < length) {
                val obj = jsonArray.get(i) as JSONObject
                val videoTagSrc = obj.getString("videoTagSrc")
                if (videoTagSrc != null && !VideoSniffer.videos.containsKey(videoTagSrc)) {
                    val (videoTagSrc1, headers) = ApiClient.fetch(videoTagSrc)
                    if (!VideoSniffer.videos.containsKey(videoTagSrc1)) {
                        // The first Content-Type value is turned into a string, so a missing
                        // header passes the text "null" rather than null.
                        var ext = MediaTypeUtils.resolveExtension(videoTagSrc1, headers.get("Content-Type")?.firstOrNull().toString())
                        if (ext != null) {
                            val info = UrlRule()
                            if (headers.containsKey("Content-Length")) {
                                if (headers.get("Content-Length")!!.size > 0) {
                                    try {
                                        // A non-numeric length such as "12x" throws, is only
                                        // logged, and leaves sizeBytes unset.
                                        info.sizeBytes = headers.get("Content-Length")!!.get(0).toLong()
                                    } catch (e: NumberFormatException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            info.tag = videoTagSrc1
                            val uuid: String = UUID.randomUUID().toString()
                            // Every '#' and newline is removed before trimming; for example,
                            // "#Clip\n" becomes "Clip".
                            val title = obj.getString("title").replace("#", "").replace("\n", "").trim()
                            info.fileName = title
                            val thumbnail: String? = obj.getString("thumbnail")
                            info.referer = thumbnail
                            info.pageUrl = pageUrl
                            info.hash = uuid
                            info.label = ext
                            if (thumbnail != null) {
                                MediaTypeUtils.urlCache.put(videoTagSrc1, thumbnail)
                            }
                            ext.equals("mp4")
                            VideoSniffer.resolveFileName(info, info.fileName)
                            // A false result returns from run at once, skipping the remaining
                            // items and the final UrlRecord post.
                            if (!MediaTypeUtils.cacheVideoInfo(info, videoTagSrc1, pageUrl)) return
                            VideoSniffer.pageUrlByVideo.put(videoTagSrc1, pageUrl)
                        }
                    }
                }
                ++i
            }
            LiveEventBus.get<Any>(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null as String?))
            return
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return
    }
}
