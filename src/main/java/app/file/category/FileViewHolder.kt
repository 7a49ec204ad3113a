/*
 * Holds one file row's binding and wires its clicks: the more button goes to a shared action
 * handler with kind 4, and tapping the row opens the file at its path.
 */
package app.file.category

import app.ext.setOnClick

import androidx.recyclerview.widget.RecyclerView
import app.billing.ScreenUtils
import app.player.Navigator
import app.download.list.ViewActionHandler
import app.ui.binding.ItemFileBinding

class FileViewHolder(
    adapter: FileAdapter,
    val binding: ItemFileBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Computed once per holder; FileAdapter reads it for both the outline and the thumbnail
     * corners.
     */
    val cornerRadius = ScreenUtils.dpToPx(8)

    init {
        binding.ivMore.setOnClick(ViewActionHandler(adapter.activity, adapter, this, 4))


        // layoutPosition is read when the click happens, not at bind time, so the path matches the
        // row's current place in the list.
        binding.root.setOnClick { Navigator.openFile(adapter.activity, adapter.items[layoutPosition].path) }
    }
}
