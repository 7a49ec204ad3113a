/*
 * Handles one intercepted WebView request. It reads the page URL on the main thread, skips blank
 * or invalid pages, and resets per-page state on the client and in VideoSniffer when the hostOf
 * value changes. client.completedMediaUrls lets each request URL run once per page. A repeat only
 * re-posts a UrlRecord when VideoSniffer reports it cached. A new URL posts a DownloadFileJob and
 * is offered to shouldProcessMediaUrl; if that does not claim it, the URL is enqueued when its
 * extension is a media one and the site is not blocked.
 */
package app.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.analytics3.DownloadFileJob
import app.analytics3.UrlRecord
import app.billing.BitmapUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import android.text.TextUtils
import app.ui.ViewTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InterceptRequestCoroutine(val client: VideoWebViewClient, val request: WebResourceRequest?, val view: WebView) : CoroutineScript() {
    override suspend fun run() {
        var pageUrl: String? = null
        // WebView state may only be read on the main thread
        withContext(Dispatchers.Main) {
            pageUrl = view.url
        }
        // about:blank returns before the reset below, so the previous page's state survives a
        // blank load.
        if (pageUrl == "about:blank") {
            return
        }
        if (!BitmapUtils.isValidUrl(pageUrl)) {
            return
        }
        val u: String = client.currentUrl ?: return
        val uri: Uri = request?.url ?: return
        val mediaUrl = BitmapUtils.hostOf(pageUrl)
        // For example, going from a page whose hostOf value is A to one with B clears the listed
        // caches and cancels the previous VideoSniffer.job, and only then stores B.
        if (client.mediaUrl != mediaUrl) {
            client.completedMediaUrls.clear()
            VideoSniffer.pageUrlByVideo.clear()
            VideoSniffer.metadataCache.clear()
            VideoSniffer.hostRewrites.clear()
            client.pendingMediaUrls.clear()
            val last = VideoSniffer.job
            last?.cancel(null)
            VideoSniffer.pendingRequests.clear()
            VideoSniffer.videos.clear()
            VideoSniffer.videos.clear()
            client.mediaUrl = BitmapUtils.hostOf(pageUrl)
        }
        if (TextUtils.isEmpty(client.mediaUrl) || TextUtils.isEmpty(u)) {
            return
        }
        if (client.completedMediaUrls.contains(uri.toString())) {
            if (VideoSniffer.isCached(uri.toString())) {
                LiveEventBus.get<Any>(UrlRecord::class.java.name).post(UrlRecord(pageUrl.toString(), null as String?))
            }
            return
        }
        // The URL is marked before any processing, so a later request for it on this page stops at
        // the check above even if this run returns early.
        client.completedMediaUrls.add(uri.toString())
        LiveEventBus.get<Any>(DownloadFileJob::class.java.name).post(DownloadFileJob())
        val candidate = uri.toString()
        val ext = BitmapUtils.extensionOf(BitmapUtils.normalizeUrl(candidate))
        if (ext.isEmpty()) {
            view.post(ViewTask(13, client, view))
        }
        val requestHeaders = request?.requestHeaders
        val filteredHeaders: Map<String, String>? = if (requestHeaders != null) {
            val out = mutableMapOf<String, String>()
            for ((k, v) in requestHeaders) {
                // Keys are compared case-sensitively, so a lowercase range header would be kept.
                val skip = k == "Range" || k == "If-Match"
                if (!skip) {
                    out[k] = v
                }
            }
            out
        } else {
            null
        }
        // Only an explicit true ends the run; false or null falls through.
        if (client.shouldProcessMediaUrl(uri.toString(), pageUrl.toString(), view, filteredHeaders) == true) {
            return
        }
        if (BitmapUtils.isMediaExtension(ext)) {
            val contentType = uri
            if (client.showProcessMediaUrlIsBlockedWebsites(contentType.toString(), pageUrl.toString())) return
            VideoSniffer.enqueue(uri.toString(), pageUrl.toString())
        }
    }
}
