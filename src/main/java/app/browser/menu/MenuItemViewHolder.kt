/*
 * Holds one row of the resolution grid and, on construction, registers a ViewActionHandler with
 * the value 10 on the row, passing the grid adapter and its fragment so taps reach them.
 */
package app.browser.menu

import androidx.recyclerview.widget.RecyclerView
import app.download.list.ViewActionHandler
import app.ui.binding.ItemResolutionBinding
import app.view.ViewUtils

class MenuItemViewHolder(
    val owner: ResolutionGridAdapter,
    binding: ItemResolutionBinding
) : RecyclerView.ViewHolder(binding.root) {

    val binding: ItemResolutionBinding

    /** The grid adapter, under the name the grid's bind reads. */
    val adapter: ResolutionGridAdapter get() = owner

    init {
        this.binding = binding
        val itemView = this.itemView
        val fragment = owner.fragment
        ViewUtils.setOnClick(itemView, ViewActionHandler(this, owner, fragment, 10))
    }
}
