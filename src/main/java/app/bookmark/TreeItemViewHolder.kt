package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBookmarkBinding

/**
 * Holds the inflated ItemBookmarkBinding so delegates can reach row views directly.
 */
class TreeItemViewHolder(val binding: ItemBookmarkBinding) : RecyclerView.ViewHolder(binding.root)
