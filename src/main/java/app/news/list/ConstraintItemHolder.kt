/*
 * Holds a ConstraintItemBinding and uses its root as the item view.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintItemBinding

class ConstraintItemHolder(val binding: ConstraintItemBinding) :
    RecyclerView.ViewHolder(binding.root)
