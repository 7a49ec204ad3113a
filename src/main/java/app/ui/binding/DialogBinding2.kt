/*
 * A Kotlin view binding that holds the pay dialog's root and seven child views passed to its
 * constructor. planText and hintText carry @JvmField, so Java reads them as fields. Java reaches
 * the other properties through their generated getters.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.peldevo.web.smart.browser.ui.vip.GradientTextView

/** The pay dialog's views (layout dialog_pay); PayDialogFragment.createBinding looks them up. */
class DialogBinding2(
    private val rootView: ConstraintLayout,
    val clDialog: ConstraintLayout,
    val ivBackground: ShapeableImageView,
    @JvmField val planText: TextView,
    @JvmField val hintText: TextView,
    val tvPay: TextView,
    val gradientText: GradientTextView,
    val bottomView: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
