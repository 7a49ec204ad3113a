package app.tabs

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.billing.ScreenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The tab switcher list's smaller parts.

/** Smooth scroller whose speed is speedFactor milliseconds per inch. */
class SpeedScroller(context: Context) : LinearSmoothScroller(context) {
    var speedFactor: Float = 25f

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = speedFactor / displayMetrics.densityDpi
}

/** Keeps the tabs apart and the list clear of the bottom bar. */
class SpacingDecoration(private val activity: SwitchTabActivity2) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) return
        outRect.top = ScreenUtils.dpToPx(12)
        if (position == (activity.tabItems?.size ?: 0) - 1) outRect.bottom = ScreenUtils.dpToPx(94)
    }
}

/** Remembers the last row in view. */
class ScrollListener(private val activity: SwitchTabActivity2) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        activity.lastPosition = manager.findLastVisibleItemPosition()
    }
}

/** A sideways swipe closes the tab; the placeholder row (position 0) cannot be swiped. */
class SwipeCallback(private val activity: SwitchTabActivity2) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.bindingAdapterPosition <= 0) 0 else super.getSwipeDirs(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        activity.removeTab(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        activity.isDraging = actionState == ItemTouchHelper.ACTION_STATE_SWIPE
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        activity.isDraging = false
    }
}

/**
 * After the last normal tab is closed: the mask stays up while the list animates out, then back
 * opens a blank tab and leaves.
 */
fun LoadingCoroutine(activity: SwitchTabActivity2): suspend CoroutineScope.() -> Unit = {
    delay(300L)
    if (!activity.isFinishing) activity.onBackPressed()
}
