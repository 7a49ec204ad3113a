/*
 * Hands each WebView download to the host's listener as an external URL plus content length, and
 * does nothing when no listener is set.
 */
package app.webview

import android.webkit.DownloadListener

class DownloadForwarder(
    val host: WebViewManager,
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        host.listener?.openExternalUrl(contentLength, url!!)
    }
}
