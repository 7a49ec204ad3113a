/*
 * Feeds touch events into a GestureDetector built with GestureListener. The detector is lazy, so
 * singleTapAction and doubleTapAction are copied into it on the first touch, and setting them
 * afterwards has no effect.
 */
package app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.player.ui.ViewStateBinder
import app.search.MiscQuery

class TouchListener(
    touchView: View
) : View.OnTouchListener {

    var singleTapAction: ViewStateBinder? = null
    var doubleTapAction: MiscQuery? = null

    val gestureDetector by lazy {
        GestureDetector(touchView.context, GestureListener().also {
            it.singleTapListener = singleTapAction
            it.tapListener = doubleTapAction
        })
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
}
