/*
 * Holds the ad card binding so NewsListAdapter.loadAd can reach the card's ad container by
 * position.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemNewsAdBinding

class CardViewHolder(val binding: ItemNewsAdBinding) : RecyclerView.ViewHolder(binding.root)
