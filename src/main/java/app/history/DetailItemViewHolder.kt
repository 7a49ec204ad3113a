/*
 * Binds one of four history detail row layouts to its data item, chosen by the kind fixed at
 * construction. Kind 0 loads an image URL with Glide behind a placeholder drawable, and kinds 1
 * and 2 set a text label. Kind 3 paints a colored spacer whose height in pixels is the style's
 * strokeWidth. The data and binding casts must match kind, or bind throws ClassCastException; any
 * other kind binds nothing.
 */
package app.history

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.DualFrameBinding
import app.ui.binding.InflatedTextFrameBinding
import app.ui.binding.ShapeImageBinding
import app.ui.binding.TextFrameBinding
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R
import ui.grid.BaseViewHolder

class DetailItemViewHolder(binding: ViewBinding, val kind: Int) : BaseViewHolder(binding) {

    private fun noOp(@Suppress("UNUSED_PARAMETER") unused: Any?) {
        // no-op
    }

    override fun bind(data: Any?) {
        when (kind) {
            0 -> {
                val img = data as ImageItem
                val tv = binding as ShapeImageBinding
                Glide.with(tv.image).load(img.imgUrl).placeholder(R.drawable.article_drawable_left).into(tv.image)
            }
            1 -> {
                val txt = data as TextItem
                val tv = binding as TextFrameBinding
                tv.label.text = txt.text
            }
            2 -> {
                val txt = data as HeaderItem
                val tv = binding as InflatedTextFrameBinding
                tv.label.text = txt.title
            }
            3 -> {
                val d = data as CircularIndicatorStyle
                val b = binding as DualFrameBinding
                b.flBg.setBackgroundColor(d.color)
                // The params are assigned back so the view requests a layout pass with the new
                // height.
                val lp = b.flBg.layoutParams as ViewGroup.LayoutParams
                lp.height = d.strokeWidth
                b.flBg.layoutParams = lp
            }
        }
    }
}
