/*
 * A WebView that reports window attach and detach through optional callbacks. When
 * backgroundPlaybackEnabled is set, every non-VISIBLE window visibility change is swallowed, so
 * WebView's own handling of the hidden state is skipped.
 */
package com.peldevo.web.smart.browser.ui.video

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class YTPlayerWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    var onAttachedWindowListener: (() -> Unit)? = null
    var onDetachedWindowListener: (() -> Unit)? = null
    var backgroundPlaybackEnabled = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttachedWindowListener?.invoke()
    }

    /**
     * The listener runs before super, while the view is still attached.
     */
    override fun onDetachedFromWindow() {
        onDetachedWindowListener?.invoke()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (backgroundPlaybackEnabled && visibility != VISIBLE) return
        super.onWindowVisibilityChanged(visibility)
    }
}
