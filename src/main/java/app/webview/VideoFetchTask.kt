/*
 * Turns one sniffed URL into a media record via SniffRule.Generic.buildMediaRecord and, if that
 * record has a tag, names it and caches it under the tag, posting an UrlRecord for the page when
 * caching reports true.
 */
package app.webview

import app.analytics3.UrlRecord
import app.core.AdUtils
import app.download.MediaTypeUtils
import java.util.HashMap

/**
 * 對單一影片 URL 進行嗅探，並將結果註冊到儲存庫。
 */
internal class VideoFetchTask(
    private val url: String,
    private val pageUrl: String,
    private val title: String?,
) {
    suspend fun run() {
        val hashMap = HashMap<String, String>()
        val serviceB = SniffRule.Generic.buildMediaRecord(url, pageUrl, hashMap)
        if (serviceB != null) {
            val obj: String? = serviceB.tag
            if (obj == null) {
                return
            }
            // A non-null title takes precedence over the record's own file name.
            VideoSniffer.resolveFileName(serviceB, title ?: serviceB.fileName)
            if (MediaTypeUtils.cacheVideoInfo(serviceB, obj, pageUrl)) {
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        }
    }
}
