package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintItemBinding

/**
 * Holds the inflated ConstraintItemBinding so delegates can reach row views directly.
 */
class TreeItemViewHolder(val binding: ConstraintItemBinding) : RecyclerView.ViewHolder(binding.root)
