/*
 * Row holder that inflates constraint_item without attaching it to the parent, which leaves that
 * to RecyclerView, and binds the row through FolderTreeBinding.
 */
package app.bookmark

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FolderTreeBinding
import app.ui.popup.inflateItem
import com.peldevo.web.smart.browser.R

class FolderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflateItem(R.layout.constraint_item, parent, false)) {
    /**
     * The view binding instance to reference view types.
     */
    val binding = FolderTreeBinding.bind(itemView)
}
