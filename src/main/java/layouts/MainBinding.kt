package layouts

import android.view.View
import androidx.viewbinding.ViewBinding

/** A screen's binding with its action button. */
class MainBinding(private val rootView: View, @JvmField val actionButton: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
