/*
 * Handles long presses for two kinds of owner, chosen by kind. For kind 0 the owner is a
 * HomeAdapter and holder is its ItemViewHolder, and the press is always consumed by returning
 * true. For other kinds the owner is a WebViewManager and holder is the WebView. These return
 * false, so the WebView's own long-press handling still runs.
 */
package homelist

import android.view.View
import android.webkit.WebView
import app.adapters.NaviData
import app.navbar.HomeHeaderView
import app.navigation.NavigationManager
import app.webview.WebViewManager

class LongClickHandler(val kind: Int, val owner: Any, val holder: Any) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = when (kind) {
        0 -> {
            // Long press starts dragging the home item unless its type is a fixed one
            val adapter = owner as HomeAdapter
            adapter.listener?.let { listener ->
                val vh = holder as ItemViewHolder
                // layoutPosition indexes the header adapter's items, and getOrNull gives null for
                // a position outside the list, so no drag starts.
                val pos = vh.layoutPosition
                val cHomeContainer = listener.homeView
                val item = HomeHeaderView.adapterOf(cHomeContainer).items.getOrNull(pos) as NaviData?
                if (item != null) {
                    val type = item.type
                    // A null type also blocks the drag, the same as a type listed in fixedTypes.
                    if (type != null && !NavigationManager.fixedTypes.contains(type)) {
                        cHomeContainer.headerBinding.newsList.isEnabled = false
                        cHomeContainer.itemTouchHelper?.startDrag(vh)
                    }
                }
            }
            true
        }
        else -> {
            // Long press on the WebView: an image hit (5) is offered for download, link hits (7, 8) request the focused href
            val manager = owner as WebViewManager
            val cWebViewContainer = manager.webView
            val hitResult = cWebViewContainer?.hitTestResult
            val type = hitResult?.type
            if (type == null || type != 5) {
                val result = hitResult
                val webView = holder as WebView
                val handler = manager.handler
                // A plain link (7) sends a message with what 0 and nothing else. An image inside a
                // link (8) sends what 1 with the hit's extra in obj. The WebView fills in the href
                // before the handler receives the message.
                if (type != null && type == 7) {
                    val message = handler.obtainMessage()
                    message.what = 0
                    webView.requestFocusNodeHref(message)
                } else if (type != null && type == 8) {
                    val message2 = handler.obtainMessage()
                    message2.what = 1
                    message2.obj = if (result != null) result.extra else null
                    webView.requestFocusNodeHref(message2)
                }
            } else {
                // A null extra becomes the text "null" through Kotlin's nullable toString.
                val s = hitResult?.extra.toString()
                val end = manager.listener
                if (end != null) {
                    // The same string goes in as both the second and the fourth argument. With no
                    // listener, no dialog is shown.
                    end.showDownloadDialog(1, s, "", s)
                }
            }
            false
        }
    }
}
