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
        // Entries are meaningless without the source page, so an empty page URL does nothing.
        if (TextUtils.isEmpty(pageUrl)) {
            return
        }
        try {
            val jSONArray = JSONArray(json)
            val arrayList = ArrayList<UrlRule>()
            val length = jSONArray.length()
            // 第一個尚未登錄的解析後網址
            var jSONObject2: String? = null
            for (i in 0 until length) {
                val jSONObject = jSONArray.get(i) as JSONObject
                val string = jSONObject.getString("video_url")
                if (string != null) {
                    val videoRepository = VideoSniffer
                    // Checked twice, on the raw and on the resolved URL, so neither form is
                    // registered again.
                    if (!videoRepository.videos.containsKey(string)) {
                        val parseUrlResult = ApiClient.resolveUrl(string)
                        val resolvedUrl = parseUrlResult.url
                        val headers = parseUrlResult.headers
                        if (!videoRepository.videos.containsKey(resolvedUrl)) {
                            val objResolveExtension = MediaTypeUtils.resolveExtension(resolvedUrl, headers["Content-Type"].toString())
                            // Set only for an entry with a known extension, so it names the first
                            // entry that is added.
                            if (jSONObject2 == null && objResolveExtension != null) {
                                jSONObject2 = resolvedUrl
                            }
                            if (objResolveExtension != null) {
                                val urlRule = UrlRule()
                                if (headers.containsKey("Content-Length")) {
                                    val headers2 = headers["Content-Length"]!!
                                    // Only the first Content-Length value is used. A non-numeric
                                    // value leaves the size unset but keeps the entry.
                                    if (headers2.size > 0) {
                                        try {
                                            urlRule.sizeBytes = headers2[0].toLong()
                                        } catch (e: NumberFormatException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                urlRule.tag = resolvedUrl
                                val uuid = UUID.randomUUID().toString()
                                urlRule.fileName = jSONObject.getString("video_title")
                                val string2 = jSONObject.getString("image_url")
                                urlRule.referer = string2
                                urlRule.pageUrl = pageUrl
                                urlRule.hash = uuid
                                urlRule.label = objResolveExtension
                                if (string2 != null) {
                                    MediaTypeUtils.urlCache.put(resolvedUrl, string2)
                                }
                                // A non-numeric height throws to the outer catch and drops the
                                // rest of the list.
                                urlRule.statusCode = jSONObject.getString("height").toInt()
                                VideoSniffer.resolveFileName(urlRule, urlRule.fileName)
                                arrayList.add(urlRule)
                            }
                        }
                    }
                }
            }
            // Nothing new was found in the list.
            if (jSONObject2 == null) {
                return
            }
            val videoRepository2 = VideoSniffer
            if (videoRepository2.videos.containsKey(jSONObject2)) {
                return
            }
            val urlResult = ApiClient.resolveUrl(jSONObject2).url
            if (urlResult == null) {
                return
            }
            // The first accepted item carries the whole list, itself included, as its variants.
            arrayList[0].filters = arrayList
            if (MediaTypeUtils.cacheVideoInfo(arrayList[0], urlResult, pageUrl)) {
                // Unlike the other loaders, the page mapping is stored only when the cache accepts
                // the record.
                videoRepository2.pageUrlByVideo.put(urlResult, pageUrl)
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
