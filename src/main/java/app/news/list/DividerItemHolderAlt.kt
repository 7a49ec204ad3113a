/*
 * Holds a DividerItemBinding and uses its root as the item view.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerItemBinding

class DividerItemHolderAlt(val binding: DividerItemBinding) : RecyclerView.ViewHolder(binding.root)
