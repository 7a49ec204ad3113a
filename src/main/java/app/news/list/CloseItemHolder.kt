/*
 * Holds a CloseItemBinding and uses its root as the item view.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CloseItemBinding

class CloseItemHolder(val binding: CloseItemBinding) : RecyclerView.ViewHolder(binding.root)
