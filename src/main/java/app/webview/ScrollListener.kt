/*
 * Tracks vertical scroll gestures on a WebView and updates scroll state on the WebFragment behind
 * tab.listener. Each movement over 10 pixels stores the previous estimate in lastScrollY. It then
 * sets currentScrollY from webView.scrollY plus the gesture delta. Finally it re-posts the
 * fragment's scrollEndRunnable, which therefore fires only once such gestures stop for 300 ms.
 */
package app.webview

import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import app.browser.fragment.WebFragment
import kotlin.math.abs
import kotlin.math.max

class ScrollListener(
    val tab: WebViewManager,
    val webView: WebView,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // Ignore small vertical movements.
        if (abs(distanceY) > 10f) {
            // Swiping upwards (scrolling down content)
            if (distanceY > 0) {
                val listener = tab.listener
                if (listener != null) {
                    val scrollY = webView.scrollY
                    // The delegate must be a WebFragment; any other type makes this cast throw.
                    val fragment = listener.delegate as WebFragment
                    // Remember the previous position and restart the delayed scroll-end callback.
                    fragment.lastScrollY = fragment.currentScrollY
                    val handler = fragment.scrollHandler
                    val scrollEndRunnable = fragment.scrollEndRunnable
                    // Removing before re-posting keeps this listener from queuing a second copy,
                    // so the callback is pushed back 300 ms on every qualifying scroll step.
                    handler.removeCallbacks(scrollEndRunnable)
                    handler.postDelayed(scrollEndRunnable, 300L)
                    // Example: scrollY 400 and distanceY 25.6 give 400 + 25 = 425, because toInt()
                    // truncates.
                    fragment.currentScrollY = scrollY + distanceY.toInt()
                }
            }
            // Swiping downwards (scrolling up content)
            else if (distanceY < 0) {
                val listener = tab.listener
                if (listener != null) {
                    val scrollY = webView.scrollY
                    val fragment = listener.delegate as WebFragment
                    fragment.lastScrollY = fragment.currentScrollY
                    val handler = fragment.scrollHandler
                    val scrollEndRunnable = fragment.scrollEndRunnable
                    handler.removeCallbacks(scrollEndRunnable)
                    handler.postDelayed(scrollEndRunnable, 300L)
                    // Clamped at zero: scrollY 5 with distanceY -20 would give -15, which is
                    // stored as 0.
                    fragment.currentScrollY = max(0, scrollY + distanceY.toInt())
                }
            }
        }

        // The base SimpleOnGestureListener returns false here, so the gesture is not consumed and
        // other handling still sees it.
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
