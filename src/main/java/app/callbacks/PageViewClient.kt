package app.callbacks

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.peldevo.web.smart.browser.ui.start.WebActivity

/**
 * WebActivity's page client: links with a scheme that another app handles (market:, mailto:, tel:) are handed
 * to that app, once each; every other link loads in the page.
 */
class PageViewClient(private val activity: WebActivity, private val kind: Int) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (activity.externalSchemes.any { url.startsWith(it) }) {
            WebActivity.openExternalUrl(activity, view.context, url)
            return true
        }
        return false
    }
}
