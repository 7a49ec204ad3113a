/*
 * Holds one row's binding; a click on its root runs ViewActionHandler kind 0, which opens that
 * row's link in a tab and closes the activity.
 */
package app.download.list

import app.ext.setOnClick

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDownloadSiteBinding

class DownloadViewHolder2(
    owner: DownloadListAdapter2,
    @JvmField val binding: ItemDownloadSiteBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val root = binding.root
        val activity = owner.activity
        root.setOnClick { ViewActionHandler(owner, this, activity, 0).invoke(it) }
    }
}
