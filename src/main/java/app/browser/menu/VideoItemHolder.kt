/*
 * Holds one video row and wires its clicks once, on creation. The row, the action icon and the
 * edit icon each get a ViewClickListener in a different mode. The resolution label gets an
 * ActionDispatcher, and a nested grid of four columns gets its own ResolutionGridAdapter.
 */
package app.browser.menu

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActionDispatcher
import app.ui.binding.ItemVideoInfoBinding
import app.view.ViewUtils

class VideoItemHolder(
    val adapter: VideoInfoAdapter,
    val binding: ItemVideoInfoBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val fragment = adapter.fragment
        // Mode 0 toggles isPrivate, mode 1 reloads the saved track, and the secondary constructor
        // used for ivEdit selects mode 2, the rename branch.
        ViewUtils.bindClick(itemView, ViewClickListener(adapter, this, fragment, 0))
        val gridAdapter = ResolutionGridAdapter(fragment)
        val recyclerView = binding.rvResolution
        recyclerView.setLayoutManager(GridLayoutManager(fragment.getActivity(), 4))
        recyclerView.setAdapter(gridAdapter)
        val resolutionView = binding.tvResolution
        ViewUtils.bindClick(resolutionView, ActionDispatcher(10, adapter, this))
        val actionIcon = binding.ivAction
        ViewUtils.bindClick(actionIcon, ViewClickListener(adapter, this, fragment, 1))
        val ivEdit = binding.ivEdit
        ViewUtils.bindClick(ivEdit, ViewClickListener(this, fragment, adapter))
    }
}
