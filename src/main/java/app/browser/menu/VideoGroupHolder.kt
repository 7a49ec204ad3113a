package app.browser.menu

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DownloadHelpItemBinding

class VideoGroupHolder(
    val adapter: VideoInfoAdapter,
    val binding: DownloadHelpItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Every row content gets the adapter's itemHeight, so rows share one height.
        val params = binding.itemContent.getLayoutParams()
        params.height = adapter.itemHeight
    }


}
