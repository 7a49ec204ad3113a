package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdItemBinding

/**
 * Exposes the binding so loadAd can reach adContainer.
 */
class CardViewHolder(val binding: AdItemBinding) : RecyclerView.ViewHolder(binding.root)
