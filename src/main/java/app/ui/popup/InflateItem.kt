package app.ui.popup

import android.view.View
import android.view.ViewGroup

/** Inflates a list row with this parent's inflater, as [InflaterUtils.inflateItem] does. */
fun ViewGroup.inflateItem(layoutId: Int, root: ViewGroup?, attach: Boolean): View =
    InflaterUtils.inflateItem(this, layoutId, root, attach)
