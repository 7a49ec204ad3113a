/*
 * Measures and places children in rows that wrap when the next child would run past the padded
 * width, and stops after maxRows rows. onMeasure and onLayout walk the children with the same wrap
 * test, so the measured height covers exactly the rows that onLayout places. Children past the
 * last row get a zero-size layout, and GONE children are skipped by both.
 */
package com.peldevo.web.smart.browser.ui.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right and wraps them onto the next row when a row is full; rows past
 * [maxRows] are not shown. The search screen's word chips (history and hot words) sit in it.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    /**
     * Each change asks for a fresh measure and layout, so the hidden rows follow the new limit.
     */
    var maxRows: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var rowHeight = 0
        var height = 0
        var rows = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A child at the start of a row (x == 0) is always taken, even when wider than
            // maxWidth, so no row is empty. Example: with maxWidth 300 and widths 120, 120, 120,
            // the third child sees 240 + 120 > 300 and opens row 2.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                // The break leaves the remaining children out of the height, and onLayout's rows
                // == maxRows test matches it.
                if (rows == maxRows) break
                rows++
                height += rowHeight
                x = 0
                rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = max(rowHeight, child.measuredHeight)
        }
        // Adds the last row, which no wrap closed; with no visible children only the padding is
        // left.
        height += rowHeight
        setMeasuredDimension(
            resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = paddingTop
        var rowHeight = 0
        var rows = 1
        var full = false
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (full || (x > 0 && x + child.measuredWidth > maxWidth && rows == maxRows)) {
                // The children past the last row get no place.
                full = true
                child.layout(0, 0, 0, 0)
                continue
            }
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                rows++
                y += rowHeight
                x = 0
                rowHeight = 0
            }
            child.layout(paddingLeft + x, y, paddingLeft + x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = max(rowHeight, child.measuredHeight)
        }
    }
}
