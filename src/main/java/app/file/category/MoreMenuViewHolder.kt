package app.file.category

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFileRowBinding

/** A file row of the storage overview ([StatsAdapter]'s media rows). */
class MoreMenuViewHolder(val adapter: StatsAdapter, val binding: ItemFileRowBinding) :
    RecyclerView.ViewHolder(binding.root)
