/*
 * Glide listener for a news row image. When a load fails it hides the row's ivImageWh view. Both
 * callbacks return false, so Glide still applies its own result or error handling to the target.
 */
package app.news.list

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ui.binding.NewsItemBinding

class ImageLoadListener(
    val binding: NewsItemBinding, val mode: Int
) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        binding.ivImageWh.visibility = View.GONE
        return false
    }
}
