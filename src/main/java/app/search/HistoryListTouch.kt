package app.search

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A touch on the history list puts the keyboard away; the touch itself goes on to the list. */
class RecordUpdater(private val fragment: SearchFragment) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) fragment.hideKeyboard(rv.context, rv)
        return false
    }
}

/** Scrolling the history list puts the keyboard away. */
class RecordDeleter(private val fragment: SearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) fragment.hideKeyboard(recyclerView.context, recyclerView)
    }
}
