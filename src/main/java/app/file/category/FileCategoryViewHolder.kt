package app.file.category

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StorageHeaderBinding

/** The storage screen's header row (view type 0 of [StatsAdapter]). */
class FileCategoryViewHolder(val adapter: StatsAdapter, val binding: StorageHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
