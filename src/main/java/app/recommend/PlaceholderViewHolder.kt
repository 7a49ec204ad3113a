/*
 * Gives DetailAdapter a row holder around a LinearSwitchBinding layout, with no behaviour of its
 * own.
 */
package app.recommend

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearSwitchBinding

class PlaceholderViewHolder(
    val adapter: DetailAdapter,
    val binding: LinearSwitchBinding
) : RecyclerView.ViewHolder(binding.layout)
