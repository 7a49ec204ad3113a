/*
 * Both callbacks return false, so Glide still sets the loaded image, or runs its own failure
 * handling, on the target; this listener only adds side effects when a load fails.
 */
package app.bookmark

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.RandomImageView

/**
 * Glide listener for a [RandomImageView]; when loading fails it either posts an
 * [ImageLoadRunnable] for [imageUrl] or hides the placeholder of [view].
 */
class FolderImageLoadListener(
    private val imageUrl: String?,
    private val view: RandomImageView,
    private val position: Int,
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {

        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        val view = view
        val imageUrl = imageUrl

        // Null and "" are treated alike; the view is redrawn after clearing placeholderVisible so
        // the placeholder disappears at once.
        if (imageUrl.isNullOrEmpty()) {
            view.placeholderVisible = false
            view.invalidate()
        } else {
            // post runs the runnable later on the view's UI thread, passing position along with
            // the URL.
            view.post(
                ImageLoadRunnable(
                    view, imageUrl, position
                )
            )
        }

        return false
    }
}
