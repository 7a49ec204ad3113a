/*
 * Walks a JSON array of video entries, resolves each video_url through ApiClient and builds a
 * UrlRule for each one whose resolved URL is new to VideoSniffer and has an extension
 * MediaTypeUtils recognises. The collected rules become the filters of the first rule, which is
 * cached under a second resolution of the first kept URL. Only when that caching succeeds is the
 * page recorded for the URL and an UrlRecord posted. An empty page URL ends the call early, and
 * any JSON error aborts the whole list.
 */
package app.webview

import app.analytics3.UrlRecord
import app.api.ApiClient
import app.core.AdUtils
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * 解析影片清單 JSON，逐一驗證並註冊到影片儲存庫。
 */
internal class VideoListParser(
    private val pageUrl: String,
    private val json: String,
) {
    suspend fun parse() {
        if (TextUtils.isEmpty(pageUrl)) {
            return
        }
        try {
            val entries = JSONArray(json)
            val rules = ArrayList<UrlRule>()
            val length = entries.length()
            // 第一個尚未登錄的解析後網址
            var firstResolvedUrl: String? = null
            for (i in 0 until length) {
                val entry = entries.get(i) as JSONObject
                val videoUrl = entry.getString("video_url")
                if (videoUrl != null) {
                    // An entry is skipped when either its raw or its resolved URL is already
                    // known.
                    if (!VideoSniffer.videos.containsKey(videoUrl)) {
                        val parseUrlResult = ApiClient.resolveUrl(videoUrl)
                        val resolvedUrl = parseUrlResult.url
                        val headers = parseUrlResult.headers
                        if (!VideoSniffer.videos.containsKey(resolvedUrl)) {
                            val extension = MediaTypeUtils.resolveExtension(resolvedUrl, headers["Content-Type"]?.firstOrNull().toString())
                            // Set only for an entry with a known extension, so it names the first
                            // entry that is added.
                            if (firstResolvedUrl == null && extension != null) {
                                firstResolvedUrl = resolvedUrl
                            }
                            if (extension != null) {
                                val urlRule = UrlRule()
                                if (headers.containsKey("Content-Length")) {
                                    val contentLengths = headers["Content-Length"]!!
                                    // Size comes from the first Content-Length value; a
                                    // non-numeric one is printed and the entry is still added
                                    // without a size.
                                    if (contentLengths.size > 0) {
                                        try {
                                            urlRule.sizeBytes = contentLengths[0].toLong()
                                        } catch (e: NumberFormatException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                urlRule.tag = resolvedUrl
                                val uuid = UUID.randomUUID().toString()
                                urlRule.fileName = entry.getString("video_title")
                                val imageUrl = entry.getString("image_url")
                                urlRule.referer = imageUrl
                                urlRule.pageUrl = pageUrl
                                urlRule.hash = uuid
                                urlRule.label = extension
                                if (imageUrl != null) {
                                    MediaTypeUtils.urlCache.put(resolvedUrl, imageUrl)
                                }
                                // A missing or non-integer height throws out of the loop, so no
                                // rule from this list is cached.
                                urlRule.statusCode = entry.getString("height").toInt()
                                VideoSniffer.resolveFileName(urlRule, urlRule.fileName)
                                rules.add(urlRule)
                            }
                        }
                    }
                }
            }
            // Null only when no entry was kept, so rules[0] below always exists once this passes,
            // and it is the entry firstResolvedUrl came from.
            if (firstResolvedUrl == null) {
                return
            }
            if (VideoSniffer.videos.containsKey(firstResolvedUrl)) {
                return
            }
            val urlResult = ApiClient.resolveUrl(firstResolvedUrl).url
            if (urlResult == null) {
                return
            }
            // The first rule carries the whole list, itself included: for entries A with no
            // extension, then B and C, rules is [B, C] and B's filters are [B, C].
            rules[0].filters = rules
            if (MediaTypeUtils.cacheVideoInfo(rules[0], urlResult, pageUrl)) {
                VideoSniffer.pageUrlByVideo.put(urlResult, pageUrl)
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
