/*
 * Holds the news row binding that NewsItemViewFactory fills on each bind.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NewsItemBinding

class NewsItemViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root)
