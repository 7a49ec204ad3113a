package app.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a layout with the inflater of a view's context. */
object ViewInflater {
    @JvmStatic
    fun inflate(host: View, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(host.context).inflate(layoutId, root, attachToRoot)
}
