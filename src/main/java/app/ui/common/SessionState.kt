/*
 * Shows a list of Int values as rows of blank views. DiffUtil treats two items as the same item,
 * and as unchanged, exactly when the ints are equal. Binding does nothing, so each row stays a
 * plain View with no content.
 */
package app.ui.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list of int-keyed placeholder rows (ConfigSuppliers kind 23 fills it with four). */
class SessionState : ListAdapter<Int, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Int>() {
    /**
     * Equal ints count as one item, so repeating a value in the list leaves DiffUtil unable to
     * tell those rows apart.
     */
    override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
