/*
 * Holds the rating dialog's root and eight child views as constructor properties. @JvmField makes
 * each one a public Java field without a getter, while getRoot returns the LinearLayout root,
 * which is kept private.
 */
package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of the rating dialog (layout score_dialog). */
class ScoreDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val ivClose: ImageView,
    @JvmField val clScore: ConstraintLayout,
    @JvmField val rbFiveScore: RatingBar,
    @JvmField val clEdt: ConstraintLayout,
    @JvmField val edtFeedback: AppCompatEditText,
    @JvmField val tvCount: TextView,
    @JvmField val tvEdtCount: TextView,
    @JvmField val tvSubmit: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
