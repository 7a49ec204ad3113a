/*
 * Holds the ad row's binding so bindNativeAd can reach its adContainer.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemNewsAdBinding

class AdViewHolder(val binding: ItemNewsAdBinding) : RecyclerView.ViewHolder(binding.root)
