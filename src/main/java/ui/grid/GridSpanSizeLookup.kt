package ui.grid

import androidx.recyclerview.widget.GridLayoutManager
import app.player.ui.VideoItem

/**
 * A [GridLayoutManager.SpanSizeLookup] implementation that determines the span size
 * for items in a [GridLayoutManager] based on their type.
 *
 * [VideoItem]s and positions outside the adapter take the full span count. Other items
 * use the lookup that was set on the layout manager before this one, or a span of 1.
 *
 * @param manager The [GridLayoutManager] instance.
 * @param adapter The [GridListAdapter] instance.
 * @param getItem A function that retrieves an item from the adapter at a given position.
 */
class GridSpanSizeLookup(
    val manager: GridLayoutManager,
    val adapter: GridListAdapter,
    val getItem: (position: Int) -> Any
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Captured once at construction, before the adapter installs this lookup, so it holds the
     * previous lookup. The adapter puts it back on detach.
     */
    val defaultLookup: GridLayoutManager.SpanSizeLookup? = manager.spanSizeLookup

    /**
     * Determines the span size for an item at the given position.
     *
     * @param position The position of the item in the adapter.
     * @return The span size for the item.
     */
    override fun getSpanSize(position: Int): Int {
        val layoutManager = manager
        val spanSize = when {
            // Out-of-range positions get the full span count without calling getItem, so a stale
            // position never reaches the list.
            position < 0 || position >= adapter.itemCount -> layoutManager.spanCount
            else -> when (getItem(position)) {
                is VideoItem -> {
                    layoutManager.spanCount
                }

                else -> {
                    // Uses a span of 1 when no earlier lookup existed.
                    defaultLookup?.getSpanSize(position) ?: 1
                }
            }
        }

        return spanSize
    }

}
