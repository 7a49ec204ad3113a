/*
 * Holds a ContentItemBinding and uses its root as the item view.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentItemBinding

class ContentItemHolder(val binding: ContentItemBinding) : RecyclerView.ViewHolder(binding.root)
