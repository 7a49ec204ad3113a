/*
 * Tells a QuickGridLayoutManager how many spans each position takes, based on the adapter in
 * manager.b. A ConcatAdapter position is first mapped to its child adapter. An a_2 adapter, or an
 * h_2 view type for which i returns true, takes the whole spanCount. Any other position goes to
 * fallback, or takes 1 span when fallback is null; a null manager.b gives 1 span for every
 * position.
 */
package app.grid

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import n4.h_2
import o4.a_2

internal class QuickSpanSizeLookup(val manager: QuickGridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    var fallback: GridLayoutManager.SpanSizeLookup? = null

    override fun getSpanSize(position: Int): Int {
        val lastItemAdapter = manager.b ?: return 1
        return if (lastItemAdapter is ConcatAdapter) {
            // For example, if the first child holds 3 items, position 5 becomes local position 2
            // of the second child, while the fallback still receives the global 5.
            val wrapped = lastItemAdapter.getWrappedAdapterAndPosition(position)
            val adapter = wrapped.first
            val localPosition = wrapped.second
            if (adapter is a_2) {
                // 是占满一行的ViewHolder
                manager.spanCount
            } else if (adapter is h_2<*>) {
                val viewType = adapter.getItemViewType(localPosition)
                when {
                    adapter.i(viewType) -> manager.spanCount
                    else -> fallback?.getSpanSize(position) ?: 1
                }
            } else {
                fallback?.getSpanSize(position) ?: 1
            }
        } else if (lastItemAdapter is a_2) {
            // 是占满一行的ViewHolder
            manager.spanCount
        } else if (lastItemAdapter is h_2<*>) {
            val viewType = lastItemAdapter.getItemViewType(position)
            when {
                lastItemAdapter.i(viewType) -> manager.spanCount
                else -> fallback?.getSpanSize(position) ?: 1
            }
        } else {
            fallback?.getSpanSize(position) ?: 1
        }
    }
}
