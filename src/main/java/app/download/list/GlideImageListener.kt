/*
 * Reacts to Glide load results for several screens, using kind to decide what target is cast to
 * and which view to change. On success, kinds 0 and 4 to 6 hide an initial-letter view. Kind 8
 * saves the loaded bitmap in the cache directory under a name derived from the sheet's image URL
 * hash, and stores that name on the sheet. On failure, kinds 0 and 4 to 6 show the letter view,
 * other listed kinds hide an image view, and any unlisted kind treats target as a RandomImageView.
 * Both callbacks return false, so Glide still passes the result or error to its own target.
 */
package app.download.list

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.HashCombiner
import app.storage.StoragePaths
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.recommend.CategoryViewHolder
import app.recommend.SiteViewHolder
import app.recommend.TopSiteViewHolder
import app.ui.binding.ContentItemBinding
import app.ui.binding.DividerItemBinding
import app.ui.binding.DownloadHelpItemBinding
import app.ui.binding.WebMenuBinding
import app.billing.BitmapUtils
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.RandomImageView
import app.browser.menu.WebMenuSheet

/** Image load callbacks that toggle the fallback views of [target]; [kind] selects the target type. */
class GlideImageListener<T : Any>(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : RequestListener<T> {

    override fun onResourceReady(resource: T, model: Any, glideTarget: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Kinds 1 to 3 and 7, and any unlisted kind, change nothing on success. A target of the
        // wrong type for its kind throws ClassCastException.
        when (kind) {
            0 -> (target as DownloadViewHolder2).binding.tvLetter.visibility = View.GONE
            4 -> ((target as CategoryViewHolder).binding.tvInitial as TextView).visibility = View.GONE
            5 -> ((target as SiteViewHolder).binding.tvInitial as TextView).visibility = View.GONE
            6 -> (target as TopSiteViewHolder).binding.tvInitial.visibility = View.GONE
            8 -> {
                // Kind 8 expects the request to decode a Bitmap; any other resource type fails
                // this cast.
                val bitmap = resource as Bitmap
                val builder = java.lang.StringBuilder()
                val sheet = target as WebMenuSheet
                val url = sheet.imageUrl
                // A null imageUrl counts as hash 0. The same suffix is stored on the sheet and
                // used as the file name, so the name on the sheet matches the file that is
                // written.
                val suffix = HashCombiner.join(builder, url?.hashCode() ?: 0, ".png")
                sheet.imageFileName = suffix
                BitmapUtils.saveBitmap(bitmap, StoragePaths.cacheDir, suffix)
            }
        }
        return false
    }

    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> (this.target as DownloadViewHolder2).binding.tvLetter.visibility = View.VISIBLE
            1 -> (this.target as DownloadHelpItemBinding).imageView.visibility = View.GONE
            2 -> (this.target as DividerItemBinding).ivImageWh.visibility = View.GONE
            3 -> (this.target as ContentItemBinding).ivImageWh.visibility = View.GONE
            4 -> ((this.target as CategoryViewHolder).binding.tvInitial as TextView).visibility = View.VISIBLE
            5 -> ((this.target as SiteViewHolder).binding.tvInitial as TextView).visibility = View.VISIBLE
            6 -> (this.target as TopSiteViewHolder).binding.tvInitial.visibility = View.VISIBLE
            7 -> (this.target as AppCompatImageView).visibility = View.GONE
            // For the web menu sheet a failed load hides the thumbnail view from its binding.
            8 -> ((this.target as WebMenuSheet).binding() as WebMenuBinding).ivThumbnail.visibility = View.GONE
            else -> {
                val imageView = this.target as RandomImageView
                imageView.placeholderVisible = false
                imageView.invalidate()
            }
        }
        return false
    }
}
