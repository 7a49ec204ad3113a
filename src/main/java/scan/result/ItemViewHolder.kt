/*
 * Inflates a layout into a RecyclerView holder and wraps its bannerImage and bannerTitle children
 * in a CarouselItemBinding. Construction fails with a NullPointerException naming the missing
 * view.
 */
package scan.result

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CarouselItemBinding
import app.ui.popup.InflaterUtils
import com.peldevo.web.smart.browser.R
import app.ui.support.AppUtils

class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    InflaterUtils.inflateItem(parent, 2131558900, parent, false)
) {
    val binding: CarouselItemBinding

    init {
        val view = itemView
        val image = AppUtils.findChildViewById(R.id.bannerImage, view) as AppCompatImageView?
        val title =
            if (image != null) {
                AppUtils.findChildViewById(R.id.bannerTitle, view) as TextView?
            } else {
                null
            }

        // The title is looked up only after the image is found. So when both views are absent, the
        // error names bannerImage.
        if (image != null && title != null) {
            this.binding = CarouselItemBinding(view as ConstraintLayout, image, title, 1)
        } else {
            val resourceId = if (image == null) R.id.bannerImage else R.id.bannerTitle
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(resourceId)}")
        }
    }
}
