package app.ui.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of its layout that the screen looks up. */
class ImmersiveUpdateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvContent: TextView,
    @JvmField val tvUpdate: TextView,
    @JvmField val tvVersion: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
