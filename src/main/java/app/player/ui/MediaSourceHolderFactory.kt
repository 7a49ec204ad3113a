/*
 * Grid adapter that creates a new MediaSourceHolder for every view type, so viewType is ignored.
 */
package app.player.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.grid.GridListAdapter

class MediaSourceHolderFactory() : GridListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ui.grid.LifecycleViewHolder {
        return MediaSourceHolder(parent)
    }

}
