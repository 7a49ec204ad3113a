package app.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

/**
 * A popup shown next to an anchor view. The vertical place is 0 centred on the anchor, 1 above it,
 * 2 below it, 3 aligned with its top, 4 aligned with its bottom; the horizontal place is 0 centred,
 * 1 to its left, 2 to its right, 3 aligned with its left edge, 4 aligned with its right edge. The
 * offsets are added in pixels.
 */
open class AnchorPopupWindow(context: Context) : PopupWindow(context) {

    fun showAt(anchor: View, vertical: Int, horizontal: Int, x: Int, y: Int) {
        showPopup(this, anchor, vertical, horizontal, x, y)
    }

    companion object {
        @JvmStatic
        fun showPopup(popup: PopupWindow, anchor: View, vertical: Int, horizontal: Int, x: Int, y: Int) {
            val content = popup.contentView ?: return
            content.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val width = content.measuredWidth
            val height = content.measuredHeight
            val offsetX = when (horizontal) {
                1 -> x - width
                2 -> x + anchor.width
                3 -> x
                4 -> x - (width - anchor.width)
                else -> x + (anchor.width / 2 - width / 2)
            }
            val offsetY = when (vertical) {
                1 -> y - height - anchor.height
                2 -> y
                3 -> y - anchor.height
                4 -> y - height
                else -> y - (anchor.height / 2 + height / 2)
            }
            popup.showAsDropDown(anchor, offsetX, offsetY, Gravity.NO_GRAVITY)
        }
    }
}
