package app.ui.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

/**
 * Inflates a list row: the layout is inflated with the inflater of [parent]'s context into [root]
 * (attached when [attach] is true), as the adapters' onCreateViewHolder calls it.
 */
object InflaterUtils {
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attach)

    @JvmStatic
    fun inflateItem(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
        inflate(parent, layoutId, root, attach)

    /** The descendant of [view] with [id], or null: ViewBindings.findChildViewById with the id first. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById<View>(view, id)
}

/** [InflaterUtils.inflateItem] with this group as the parent. */
fun ViewGroup.inflateItem(layoutId: Int, root: ViewGroup?, attach: Boolean): View =
    InflaterUtils.inflateItem(this, layoutId, root, attach)
