/*
 * Handles a page-load URL much like the request path does. It reads the WebView url on the main
 * thread and resets per-page state when the hostOf value of client.currentUrl changes. It then
 * records the URL once and enqueues it in VideoSniffer when shouldProcessMediaUrl does not claim
 * it, its extension is a media one and the site is not blocked. No request headers are passed on.
 */
package app.webview

import android.webkit.WebView
import app.billing.BitmapUtils
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageLoadCoroutine(val url: String?, val view: WebView, val client: VideoWebViewClient) : CoroutineScript() {
    override suspend fun run() {
        val requestUrl = url ?: return
        var currentPageUrl: String? = null
        // WebView state may only be read on the main thread
        withContext(Dispatchers.Main) {
            currentPageUrl = view.url
        }
        val pageUrl = currentPageUrl ?: return
        if (!BitmapUtils.isValidUrl(pageUrl)) {
            return
        }
        // Here the key comes from client.currentUrl, and the reset neither cancels
        // VideoSniffer.job nor clears the pending queues.
        val mediaUrl = BitmapUtils.hostOf(client.currentUrl)
        if (client.mediaUrl != mediaUrl) {
            client.completedMediaUrls.clear()
            client.mediaUrl = mediaUrl
            VideoSniffer.pageUrlByVideo.clear()
            VideoSniffer.metadataCache.clear()
            VideoSniffer.hostRewrites.clear()
            VideoSniffer.videos.clear()
        }
        // Both values must be empty to return here.
        if (TextUtils.isEmpty(client.mediaUrl) && TextUtils.isEmpty(pageUrl)) {
            return
        }
        if (!client.completedMediaUrls.contains(requestUrl)) {
            client.completedMediaUrls.add(requestUrl)
            if (client.shouldProcessMediaUrl(requestUrl, pageUrl, view, null) != true) {
                val candidate = requestUrl
                val ext = BitmapUtils.extensionOf(BitmapUtils.normalizeUrl(candidate))
                if (BitmapUtils.isMediaExtension(ext)) {
                    if (client.showProcessMediaUrlIsBlockedWebsites(requestUrl, pageUrl)) return
                    VideoSniffer.enqueue(requestUrl, pageUrl.toString())
                }
            }
        }
    }
}
