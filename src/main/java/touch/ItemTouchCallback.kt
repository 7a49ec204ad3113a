/*
 * Lets the touch helper drag grid cells in any direction, with swiping off; each move is checked
 * against the target row and then handed to the swipe callback, and the drag's end has the order
 * saved.
 */
package touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NaviData
import app.navigation.NavigationManager
import homelist.HomeAdapter
import swipe.ItemSwipeCallback

/**
 * Drag to reorder in the home quick-link grid. A drag starts from a long press (LongClickHandler),
 * and the fixed entries (add, VIP...) keep their places.
 */
class ItemTouchCallback(private val adapter: HomeAdapter, private val listener: ItemSwipeCallback) : ItemTouchHelper.Callback() {
    /**
     * The helper does not start drags on its own.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * Swipe flags are 0, so onSwiped is never reached.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // An out-of-range target position, such as -1 for an unbound holder, gives null and
        // refuses the move.
        val item = adapter.items.getOrNull(target.bindingAdapterPosition) as NaviData? ?: return false
        // Only the target's type is checked, so a fixed entry is never displaced by a drop onto
        // it.
        if (item.type in NavigationManager.fixedTypes) return false
        listener.onItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // clearView runs at the end of every drag, even one whose moves were all refused.
        listener.onDragEnded()
    }
}
