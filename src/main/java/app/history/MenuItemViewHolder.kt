package app.history

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPopupMenuBinding

/**
 * Holds the inflated popup row binding so the adapter can reach its views.
 */
class MenuItemViewHolder(val binding: ItemPopupMenuBinding) : RecyclerView.ViewHolder(binding.root)
