/*
 * Holds a news row's binding for NewsItemDelegate to fill on bind.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NewsItemBinding

class NewsViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root)
