/*
 * Copies the request headers and stores them as JSON through VideoSniffer.saveTitle. For URLs
 * containing m3u8, it has HlsDownloader.fetcher check each one, then caches the resulting video
 * info and posts a UrlRecord for the page.
 */
package app.webview

import android.webkit.CookieManager
import app.analytics3.UrlRecord
import com.jeremyliao.liveeventbus.LiveEventBus
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import app.ads3.GsonHolder

object ResolveService {
    val seenM3u8 = HashSet<String>()
    suspend fun resolve(url: String, pageUrl: String?, requestHeaders: Map<String, String>?) {
        if (pageUrl == null) return
        // The copy leaves the caller's map untouched; User-Agent, Range and X-Requested-With are
        // dropped, and Cookie is replaced by the CookieManager value for the page.
        val headers = requestHeaders?.let { HashMap<String, String>(it) }
        if (headers != null) {
            headers.remove("User-Agent")
            headers.remove("Cookie")
            headers.remove("Range")
            headers.remove("X-Requested-With")
        }
        headers?.put("Cookie", CookieManager.getInstance().getCookie(pageUrl.toString()))
        val headersJson = GsonHolder.gson().toJson(headers)

        VideoSniffer.saveTitle(url as String, headersJson as String)

        // A URL enters seenM3u8 only inside the fetch callback, whether or not it is confirmed.
        if (url.contains("m3u8") && !seenM3u8.contains(url)) {
            HlsDownloader.fetcher.fetch(url, pageUrl) { confirmed ->
                seenM3u8.add(url)
                // URLs containing both /pl/ and variant_version pass even when the fetcher reports
                // false.
                val isSegment = url.contains("/pl/") && url.contains("variant_version")
                if (confirmed || isSegment) {
                    val rule = VideoSniffer.fetchVideoInfo(url, pageUrl, headers as Map<String, Any>?)
                    if (rule != null) {
                        VideoSniffer.resolveFileName(rule, rule.fileName)
                        if (MediaTypeUtils.cacheVideoInfo(rule, url, pageUrl)) {
                            LiveEventBus.get<Any>(UrlRecord::class.java.name).post(UrlRecord(pageUrl as String, null as String?))
                        }
                    }
                }
            }
        }
    }
}
