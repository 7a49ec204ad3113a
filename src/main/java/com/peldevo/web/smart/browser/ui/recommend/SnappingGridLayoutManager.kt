/*
 * Overrides smoothScrollToPosition so the grid scrolls with a SnappingScroller built for this
 * manager and aimed at the requested position. The scroller is started through startSmoothScroll,
 * and the state argument is not read.
 */
package com.peldevo.web.smart.browser.ui.recommend

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recommend.SnappingScroller

/** Grid counterpart of SnappingLinearLayoutManager: smooth scrolls snap the target row to the start. */
class SnappingGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    /**
     * Not read in this class.
     */
    var snapThreshold: Float = 100.toFloat()

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val snappingScroller = SnappingScroller(this, recyclerView.context, 0)
        snappingScroller.setTargetPosition(position)
        startSmoothScroll(snappingScroller)
    }
}
