/*
 * Lays out items in one horizontal, non-reversed row and replaces the default smooth scroll with a
 * SnappingScroller.
 */
package com.peldevo.web.smart.browser.ui.recommend

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recommend.SnappingScroller

class SnappingLinearLayoutManager(context: Context?) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    val snapThreshold: Float = 100.toFloat()

    /**
     * Builds a new SnappingScroller on each call, aims it at the requested position and starts it.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val snappingScroller: SnappingScroller = SnappingScroller(this, recyclerView.context, 1)
        snappingScroller.setTargetPosition(position)
        startSmoothScroll(snappingScroller)
    }
}
