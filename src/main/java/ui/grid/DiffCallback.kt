package ui.grid

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** The grid adapters' list diff: the same instance is the same row, and equal rows need no rebind. */
class DiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
