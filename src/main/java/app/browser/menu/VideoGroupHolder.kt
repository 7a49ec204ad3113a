/*
 * Holds a spacer row in the video list; on creation its height is set to the adapter's itemHeight.
 */
package app.browser.menu

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemVideoSpacerBinding

class VideoGroupHolder(
    val adapter: VideoInfoAdapter,
    val binding: ItemVideoSpacerBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val params = binding.spacer.getLayoutParams()
        params.height = adapter.itemHeight
    }


}
