package app.ui

import android.webkit.WebView
import app.webview.VideoWebViewClient

/** A task posted to a view; kind 13: the page in the web view is scanned for playlists (VideoWebViewClient.findPlaylists). */
class ViewTask(private val kind: Int, private val owner: Any, private val view: WebView) : Runnable {
    override fun run() {
        when (kind) {
            13 -> VideoWebViewClient.findPlaylists(view, (owner as VideoWebViewClient).currentUrl.orEmpty())
        }
    }
}
