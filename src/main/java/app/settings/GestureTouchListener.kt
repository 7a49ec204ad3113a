package app.settings

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** A touch listener; kind 1 hands each event to the gesture detector in target and lets the view handle it too. */
class GestureTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            1 -> (target as GestureDetector).onTouchEvent(event)
        }
        return false
    }
}
