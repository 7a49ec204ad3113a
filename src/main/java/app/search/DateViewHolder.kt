/*
 * View holder carrying the date row's ItemStorageBinding for DateItemDelegate.
 */
package app.search

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemStorageBinding

class DateViewHolder(val binding: ItemStorageBinding) : RecyclerView.ViewHolder(binding.root)
