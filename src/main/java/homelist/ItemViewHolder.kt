/*
 * Holds one home tile's views and sends its clicks to ClickHandler and its long presses to
 * LongClickHandler kind 0.
 */
package homelist

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding
import listeners.ClickHandler

class ItemViewHolder(val adapter: HomeAdapter, val binding: ItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    init {
        this.itemView.setOnClickListener(ClickHandler(3, adapter, this))
        this.itemView.setOnLongClickListener(LongClickHandler(0, adapter, this))
    }
}
