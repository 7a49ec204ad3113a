/*
 * View holder that exposes the row's ItemRecommendBinding to BookmarkItemDelegate during binding.
 */
package app.search

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRecommendBinding

class BookmarkViewHolder(val binding: ItemRecommendBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
