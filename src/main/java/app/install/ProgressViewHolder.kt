/*
 * Holder for the storage header row, keeping its adapter and inflated binding.
 */
package app.install

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTaskStorageBinding

class ProgressViewHolder(val adapter: TaskAdapter, val binding: ItemTaskStorageBinding):
    RecyclerView.ViewHolder(binding.root)
