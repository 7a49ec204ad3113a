/*
 * Pads a view by the window insets on each dispatch and stores the latest insets on the given
 * activity. Each side's padding is the base padding plus the stored inset, so repeated dispatches
 * do not add up.
 */
package app.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(
    val activity: BaseActivity<*>,
    val paddingTop: Int,
    val paddingBottom: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insetsCompat.getInsets(7)
        val topChanged = inset.top != activity.topInset
        val bottomChanged = inset.bottom != activity.bottomInset

        if (topChanged) {
            if (activity.keepLargestTopInset) {
                // With keepLargestTopInset set, a top inset of 0 is ignored and the padding keeps
                // the last positive value. For example, a base of 8 with a stored inset of 24
                // stays at 32.
                if (inset.top > 0) {
                    activity.topInset = inset.top
                }
            } else {
                activity.topInset = inset.top
            }
        }

        if (bottomChanged) {
            activity.bottomInset = inset.bottom
        }

        if (activity.applyInsetPadding) {
            val left = view.paddingLeft
            val top = if (activity.isTopPaddingEnabled()) paddingTop + activity.topInset else paddingTop
            val right = view.paddingRight
            val bottom = if (activity.bottomPaddingEnabled) paddingBottom + activity.bottomInset else paddingBottom
            view.setPadding(left, top, right, bottom)
        }
        return insetsCompat
    }
}
