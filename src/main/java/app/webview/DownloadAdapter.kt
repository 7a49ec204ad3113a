/*
 * Returns a coroutine body that resolves a playlist url through ApiClient.fetchHead, builds a
 * UrlRule record for the resolved url under the referer's page and caches it. A missing referer, a
 * url already in VideoSniffer.videos, or an unresolved url or extension ends it with nothing done.
 */
package app.webview

import app.analytics3.UrlRecord
import app.api.ApiClient
import app.billing.BitmapUtils
import app.core.AdUtils
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/** The job of a playlist found on a page (referer): its stream becomes a sniffed video of that page, as HlsStreamLoader does. */
fun DownloadAdapter(url: String, referer: String?, completion: Any?): suspend CoroutineScope.() -> Unit = {
    if (referer != null && !VideoSniffer.videos.containsKey(url)) {
        val (resolvedUrl, headers) = ApiClient.fetchHead(url)
        // Only the first Content-Type value is passed, and a missing header becomes the text
        // "null".
        val extension = if (resolvedUrl == null) null else MediaTypeUtils.resolveExtension(resolvedUrl, headers["Content-Type"]?.firstOrNull().toString())
        if (resolvedUrl != null && extension != null) {
            val record = UrlRule()
            record.tag = resolvedUrl
            record.hash = UUID.randomUUID().toString()
            record.label = extension
            record.pageUrl = referer
            VideoSniffer.resolveFileName(record, record.fileName)
            VideoSniffer.pageUrlByVideo[resolvedUrl] = referer
            if (record.label == "m3u8") {
                // Only m3u8 records get filters, named by the record's path or, when that is null,
                // by the url.
                record.filters = HlsDownloader.fetcher.fetch(resolvedUrl, record.path ?: BitmapUtils.fileNameFor(resolvedUrl), false)
            }
            if (MediaTypeUtils.cacheVideoInfo(record, resolvedUrl, referer)) {
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(referer, null))
            }
        }
    }
}
