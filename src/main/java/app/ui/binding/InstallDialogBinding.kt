package app.ui.binding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of its layout that the screen looks up. */
class InstallDialogBinding(
    private val rootView: RelativeLayout,
    @JvmField val btnClose: ImageView,
    @JvmField val btnInstall: TextView,
    @JvmField val tvMessage: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
