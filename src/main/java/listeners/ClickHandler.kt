package listeners

import android.view.View
import homelist.HomeAdapter
import homelist.ItemViewHolder

/**
 * Kind 3: a tap on a home quick-link cell goes to the adapter's item click listener with the cell's
 * position (owner is the HomeAdapter, holder the cell's ItemViewHolder).
 */
class ClickHandler(private val kind: Int, private val owner: Any, private val holder: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = owner as HomeAdapter
        adapter.listener?.onClick(adapter, v, (holder as ItemViewHolder).layoutPosition)
    }
}
