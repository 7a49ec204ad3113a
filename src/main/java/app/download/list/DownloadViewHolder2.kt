package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding
import app.ui.view.ViewUtils

class DownloadViewHolder2(
    owner: DownloadListAdapter2,
    @JvmField val binding: ItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val root = binding.root
        val activity = owner.activity
        // Kind 0 opens this row's link in a new tab and closes the activity.
        ViewUtils.setSingleClick(root, ViewActionHandler(owner, this, activity, 0))
    }
}
