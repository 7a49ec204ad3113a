package app.webview

import android.webkit.WebView
import app.billing.ScreenUtils
import kotlinx.coroutines.launch

/**
 * Posted to the web view when a page requests a video file VideoWebViewClient claims (kind 0: Facebook's CDN,
 * 1: pornone): on the main thread it reads the page's url and queues the file for the sniffer.
 */
class DeviceInfo(
    private val client: VideoWebViewClient,
    private val view: WebView?,
    private val url: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val pageUrl = view?.url ?: client.currentUrl ?: return
        VideoSniffer.enqueue(url, pageUrl)
    }
}

/** Starts the sniffer's worker over the queued requests when none runs (as enqueue does). */
fun VideoSniffer.refresh() {
    synchronized(lock) {
        if (job == null && pendingRequests.isNotEmpty()) {
            job = ScreenUtils.scope.launch { processPending() }
        }
    }
}
