/*
 * Wraps one suggestion row. It keeps the row's GarbageItemBinding and requires the binding root to
 * be a RelativeLayout. At construction it sets an ActionDispatcher, built from the owning adapter
 * and this holder, as the row's click handler.
 */
package app.search2

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActionDispatcher
import app.ui.binding.GarbageItemBinding
import app.view.ViewUtils

class ItemViewHolder(
    val adapter: SuggestionAdapter,
    binding: GarbageItemBinding,
) : RecyclerView.ViewHolder(binding.rootLayout as RelativeLayout) {

    val binding: GarbageItemBinding = binding

    init {
        val itemView = this.itemView
        ViewUtils.onClick(itemView, ActionDispatcher(13, adapter, this))
    }
}
