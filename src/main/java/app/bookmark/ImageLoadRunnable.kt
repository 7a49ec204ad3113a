package app.bookmark

import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.RandomImageView

/** After the favicon failed, the view loads the page's image over the same background colour. */
class ImageLoadRunnable(
    private val view: RandomImageView,
    private val imageUrl: String,
    private val color: Int,
) : Runnable {
    override fun run() {
        view.loadImage(color, imageUrl)
    }
}
