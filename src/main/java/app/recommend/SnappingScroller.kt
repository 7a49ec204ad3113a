/*
 * Smooth scroller that takes scroll direction and speed from one of two snapping layout managers,
 * chosen by layoutType, and aligns the target to the start.
 */
package app.recommend

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.peldevo.web.smart.browser.ui.recommend.SnappingGridLayoutManager
import com.peldevo.web.smart.browser.ui.recommend.SnappingLinearLayoutManager

class SnappingScroller(
    @JvmField val layoutManager: LinearLayoutManager,
    context: Context,
    // 0: grid layout manager, any other: linear layout manager
    @JvmField val layoutType: Int
) : LinearSmoothScroller(context) {

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        when (layoutType) {
            // layoutManager must be the class that layoutType selects, or this cast throws
            // ClassCastException.
            0 -> return (layoutManager as SnappingGridLayoutManager).computeScrollVectorForPosition(targetPosition)
            else -> return (layoutManager as SnappingLinearLayoutManager).computeScrollVectorForPosition(targetPosition)
        }
    }

    override fun getHorizontalSnapPreference(): Int {
        when (layoutType) {
            // -1 is LinearSmoothScroller.SNAP_TO_START, returned by both branches.
            0 -> return -1
            else -> return -1
        }
    }

    override fun getVerticalSnapPreference(): Int {
        when (layoutType) {
            0 -> return -1
            else -> return -1
        }
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        when (layoutType) {
            // Returns milliseconds per pixel; e.g. snapThreshold 100 at densityDpi 400 gives 0.25,
            // so a larger threshold scrolls more slowly.
            0 -> return (layoutManager as SnappingGridLayoutManager).snapThreshold / displayMetrics.densityDpi
            else -> return (layoutManager as SnappingLinearLayoutManager).snapThreshold / displayMetrics.densityDpi
        }
    }
}
