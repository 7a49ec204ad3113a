/*
 * Bundles a ConstraintLayout root with five child views handed in by the caller. Nothing is looked
 * up here, so the caller must pass views from one inflated layout; getRoot returns the root with
 * its concrete type.
 */
package databinding

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of its layout that the screen looks up. */
class LoginBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val llTitle: LinearLayout,
    @JvmField val rlLoginFb: RelativeLayout,
    @JvmField val rlLoginGoogle: RelativeLayout,
    @JvmField val tvTitle: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
