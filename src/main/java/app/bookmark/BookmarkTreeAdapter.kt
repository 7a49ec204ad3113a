/*
 * Binds the rows of a folder tree. The root folder (uuid "0") shows no icon and draws the root
 * line. Every other folder shows the folder icon and the child line. The last row hides both
 * lines, so no line runs past the end of the tree.
 */
package app.bookmark

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

class BookmarkTreeAdapter : BaseQuickAdapter<TreeItem, FolderViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, pos: Int, item: TreeItem?) {
        // The row is read from items by pos, and the item parameter is ignored. An index out of
        // range binds nothing.
        val s = items.getOrNull(pos) ?: return
        holder.apply {
            binding.apply {
                val root = s.bookmark.uuid == "0"
                ivStart.isVisible = !root
                ivStart.setImageResource(com.peldevo.web.smart.browser.R.drawable.ic_folder_icon)
                tvName.text = s.bookmark.name
                ivCb.isSelected = s.selected
                vRootLine.isVisible = root
                vChildLine.isVisible = !root
                val last = itemCount - 1
                // With 3 items, last is 2, so only the row at adapter position 2 has both lines
                // hidden.
                if (bindingAdapterPosition == last) {
                    vRootLine.isVisible = false
                    vChildLine.isVisible = false
                }
            }
        }
    }
}
