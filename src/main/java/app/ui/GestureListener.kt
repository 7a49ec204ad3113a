package app.ui

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import app.player.ui.ViewStateBinder
import app.search.MiscQuery

class GestureListener : GestureDetector.SimpleOnGestureListener() {
    var singleTapListener: ViewStateBinder? = null
    var tapListener: MiscQuery? = null

    var lastTapTime = 0L
    var ignoreNextTap = false

    override fun onDown(e: MotionEvent): Boolean = true  // Required for gestures to work

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // If we need to ignore this as part of a double-tap sequence
        if (ignoreNextTap) {
            ignoreNextTap = false
            return true
        }

        // Otherwise send as a regular single tap
        return singleTapListener?.let {
            // With no listener, the default result is returned.
            it.invoke(e)
            true
        } ?: super.onSingleTapConfirmed(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        tapListener?.invoke(e)
        // A double tap means no single-tap confirmation is pending for the earlier tap
        ignoreNextTap = false
        // Starts a 300 ms window. Example: double tap at 1000 ms, a tap at 1250 ms counts as
        // another double tap, one at 1400 ms does not.
        lastTapTime = SystemClock.uptimeMillis()
        return true
    }

    // A tap shortly after a double tap is handled as another double tap
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val now = SystemClock.uptimeMillis()

        // Within 300 ms of the last handled double tap
        if (now - lastTapTime <= 300L) {
            // Forward to double tap handler if one is registered
            tapListener?.invoke(e)

            // Mark that we should ignore the next confirmed tap
            ignoreNextTap = true
            // Refreshed so a chain of quick taps keeps extending the window.
            lastTapTime = SystemClock.uptimeMillis()
            return true
        }

        return super.onSingleTapUp(e)
    }
}
