/*
 * Builds a popup menu in code. The init block turns each ListItem into a TextView row of a
 * vertical white list, in list order, so a row's index in items is the position passed to
 * listener. The show methods then place that list below the anchor, above it, or aligned to its
 * end.
 */
package app.ui.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A popup menu of icon-and-text rows next to an anchor. A tap on a row closes the popup and hands
 * the row's position to [listener].
 */
class SelectorPopup(context: Context, val items: List<ListItem>, val listener: (Int) -> Unit) : PopupWindow(context) {

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        // 12 dp in pixels: at density 3.0 it is 36 px. Rows get this on three sides and twice it
        // on the end side.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        items.forEachIndexed { position, item ->
            val row = TextView(context)
            row.setText(item.textRes)
            row.gravity = Gravity.CENTER_VERTICAL
            row.compoundDrawablePadding = padding
            if (item.iconRes != 0) row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            row.setPadding(padding, padding, padding * 2, padding)
            // dismiss runs before listener, so the listener can open another popup or dialog once
            // this one is already gone.
            row.setOnClickListener {
                dismiss()
                listener(position)
            }
            list.addView(row)
        }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable, together with the non-null transparent background set
        // below, let a tap outside or the back key close the popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showBelow(anchor: View) = showAsDropDown(anchor)

    fun showAbove(anchor: View) {
        // Measured with UNSPECIFIED because the list is not laid out before it is shown. The y
        // offset lifts it by the anchor's height plus its own: for an anchor of 48 px and a list
        // of 300 px that is -348, which puts the list's bottom at the anchor's top.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(anchor, 0, -(anchor.height + contentView.measuredHeight))
    }

    fun showAlignedEnd(anchor: View) = showAsDropDown(anchor, 0, 0, Gravity.END)
}
