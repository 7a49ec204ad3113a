package app.settings

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemStorageBinding

/**
 * Keeps one row's ItemStorageBinding so ItemAdapter can reach its views.
 */
class ItemViewHolder(val binding: ItemStorageBinding) : RecyclerView.ViewHolder(binding.root)
