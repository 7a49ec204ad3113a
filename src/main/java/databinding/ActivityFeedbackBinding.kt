/*
 * Holds the views of a form: content and email inputs, three picture slots each with its own
 * delete icon, a count text and a submit text. It only keeps the references it is given.
 */
package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBinding

/** The views of its layout that the screen looks up. */
class ActivityFeedbackBinding(
    private val rootView: LinearLayout,
    @JvmField val clImg1: ConstraintLayout,
    @JvmField val clImg2: ConstraintLayout,
    @JvmField val clImg3: ConstraintLayout,
    @JvmField val etContent: AppCompatEditText,
    @JvmField val etEmail: AppCompatEditText,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivDelImg1: AppCompatImageView,
    @JvmField val ivDelImg2: AppCompatImageView,
    @JvmField val ivDelImg3: AppCompatImageView,
    @JvmField val ivImg1: ShapeableImageView,
    @JvmField val ivImg2: ShapeableImageView,
    @JvmField val ivImg3: ShapeableImageView,
    @JvmField val tvCount: TextView,
    @JvmField val tvSubmit: TextView,
    @JvmField val tvTitle: TextView
) : ViewBinding {
    /**
     * Returns LinearLayout rather than View, so Kotlin callers get the root's own type without a
     * cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
