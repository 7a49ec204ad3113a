package app.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.webview.WebViewManager

/**
 * The main-thread handler of a WebViewManager (kind 5): a link's long press (homelist.LongClickHandler) asks the
 * WebView for the link (requestFocusNodeHref), which answers here with its url and title; 0 is a link, 1 an image
 * link, whose image address the message carries. The page's long-press menu opens for it.
 */
class WebViewHandler(val owner: Any, looper: Looper, val kind: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        val url = msg.data.getString("url") ?: return
        (owner as WebViewManager).listener?.showDownloadDialog(msg.what, msg.obj as? String ?: "", msg.data.getString("title") ?: "", url)
    }
}
