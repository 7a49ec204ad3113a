/*
 * Holds a ConstraintLayout root and five child views, all passed in ready-made; nothing is looked
 * up or checked here.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of its layout that the screen looks up. */
class UpdateDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val divider: View,
    @JvmField val tvContent: TextView,
    @JvmField val tvLater: TextView,
    @JvmField val tvUpdate: TextView,
    @JvmField val tvVersion: TextView
) : ViewBinding {
    /**
     * Returns the root as given.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
