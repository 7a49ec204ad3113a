package app.news.list

import android.view.View
import app.imagedata.LoadSource
import app.imageerror.ImageLoadException
import app.imageload.LoadListener
import app.imagetarget.ImageTarget
import app.ui.binding.NewsItemBinding

/**
 * Image callback for a news row; success leaves the views unchanged.
 */
class ImageLoadListener(
    val binding: NewsItemBinding, val mode: Int
) : LoadListener {
    override fun onReady(resource: Any, model: Any, dataSource: LoadSource) {
    }

    override fun onFailed(e: ImageLoadException?, target: ImageTarget) {
        // Failure hides ivImageWh so no empty frame stays in the row.
        binding.ivImageWh.visibility = View.GONE
    }
}
