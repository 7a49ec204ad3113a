package app.history

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GarbageItemBinding

/**
 * Keeps the row binding, so binding sets title, icon and divider directly.
 */
class MenuItemViewHolder(val binding: GarbageItemBinding) : RecyclerView.ViewHolder(binding.root)
