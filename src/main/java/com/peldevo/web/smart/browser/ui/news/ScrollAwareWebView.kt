/*
 * A WebView that reports its scrolling to an attached listener, which must be a
 * NewsDetailActivity. On every scroll it hides that activity's more button at once and cancels the
 * button's animator and scroll job. It then restarts a one-second delayed DispatchTask, so only
 * the last scroll in a burst lets that task run. The pending task is removed when the view leaves
 * the window, and the listener is cleared by passing null.
 */
package com.peldevo.web.smart.browser.ui.news

import app.browser.util.DispatchTask
import history.TwitterVideoJob

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

import app.billing.cancelAnimatorSet

class ScrollAwareWebView(
    context: Context, attrs: AttributeSet?,
) : WebView(context, attrs) {

    /**
     * Null until the activity sets it; it is cleared in the activity's onDestroy.
     */
    private var onScrollListener: TwitterVideoJob? = null

    /** The listener, as the delayed scroll-end task (DispatchTask kind 22) reads it. */
    val scrollListener: TwitterVideoJob? get() = onScrollListener
    /**
     * Bound to the main looper, so the delayed task always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var scrollRunnable: DispatchTask? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending task, so it cannot run after the view has left the window.
        scrollRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.let { listener ->
            // Hide immediately on every scroll event
            val activity = listener as NewsDetailActivity
            activity.binding.btnMore.visibility = View.GONE
            activity.moreButtonAnimator?.cancelAnimatorSet()
            activity.scrollHideJob?.cancel()
        }
        // Restart the delayed callback
        scrollRunnable?.let { handler.removeCallbacks(it) }
        scrollRunnable = DispatchTask(this, 22)
        handler.postDelayed(scrollRunnable!!, 1000L)
    }

    fun setOnScrollListener(listener: TwitterVideoJob?) {
        this.onScrollListener = listener
    }
}
