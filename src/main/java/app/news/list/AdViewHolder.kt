package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdItemBinding

/**
 * Ad row holder. NewsAdapter2.bindNativeAd reads binding.adContainer and binding.root from it.
 */
class AdViewHolder(val binding: AdItemBinding) : RecyclerView.ViewHolder(binding.root)
