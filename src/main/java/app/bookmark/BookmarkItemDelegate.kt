/*
 * Creates and fills the rows of the bookmark list. onCreateViewHolder inflates an
 * ItemBookmarkBinding into a TreeItemViewHolder, and onBindViewHolder fills it from a TreeItem's
 * bookmark and selected flag. Folders show a fixed folder icon with favicon loading off, and other
 * bookmarks load a favicon built from their background colour, a label and their name. The
 * listener's selectionMode decides whether the row shows a checkbox or a more button.
 */
package app.bookmark

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.billing.BitmapUtils
import app.ui.binding.ItemBookmarkBinding
import app.ui.adapter.ItemDelegate
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.RandomImageView
import app.ui.binding.ConstraintItemBinding
import com.bumptech.glide.Glide

class BookmarkItemDelegate(
    val listener: BidCallback
) : ItemDelegate<TreeItem, TreeItemViewHolder> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): TreeItemViewHolder {
        // Passing false leaves attaching the row view to the RecyclerView.
        return TreeItemViewHolder(ItemBookmarkBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(
        holder: TreeItemViewHolder,
        pos: Int,
        item: TreeItem?
    ) {
        // With a null item the holder keeps whatever it showed for its last binding.
        val obj = item ?: return
        holder.apply {
            binding.apply {
                val item = obj.bookmark
                if (item.type == BookmarkType.FOLDER) {
                    (ivStart as RandomImageView).enableFavicon = false
                    // A recycled holder may still have a Glide load running from an earlier
                    // bookmark row; clearing it stops that load from later replacing the folder
                    // icon.
                    Glide.with(ivStart.context).clear(ivStart)
                    ivStart.setImageResource(com.peldevo.web.smart.browser.R.drawable.ic_folder_icon)
                } else {
                    (ivStart as RandomImageView).enableFavicon = true
                    // Template label first, the URL's domain otherwise
                    val first = BitmapUtils.findTemplate(item.url)?.label ?: BitmapUtils.getDomain(item.url)
                    (ivStart as RandomImageView).loadFavicon(item.iconBgColor, first, null, item.name)
                }
                // The checkbox and the more button are always shown one at a time: in selection
                // mode the checkbox shows, otherwise the more button.
                ivCb.isVisible = listener.selectionMode
                ivCb.isSelected = obj.selected
                ivMore.isVisible = !listener.selectionMode
                tvName.text = item.name
            }
        }
    }
}
