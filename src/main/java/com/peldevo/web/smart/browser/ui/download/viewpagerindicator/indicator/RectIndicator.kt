/*
 * Draws one dim rounded bar per pager page, centred in the view, and then a white bar over them
 * for the current page. setWithViewPager2 reads the page count and current item once. It then
 * registers a callback that updates position and offset on each scroll or selection and redraws.
 * The animation mode decides whether the scroll fraction moves the white bar.
 */
package com.peldevo.web.smart.browser.ui.download.viewpagerindicator.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import indicator.AnimationMode

/**
 * The tutorial's page indicator: one rounded bar a page, the current page's bar highlighted. In
 * SLIDE mode the highlight follows the pager's scroll offset.
 */
class RectIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pageCount = 0
    private var position = 0
    private var offset = 0f
    private var mode = AnimationMode.NONE

    fun setAnimationMode(mode: AnimationMode) {
        this.mode = mode
    }

    fun setWithViewPager2(pager: ViewPager2) {
        // The count is read only here, at hook-up time.
        pageCount = pager.adapter?.itemCount ?: 0
        position = pager.currentItem
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@RectIndicator.position = position
                // Outside SLIDE the white bar jumps from slot to slot; in SLIDE it can sit between
                // slots.
                offset = if (mode == AnimationMode.SLIDE) positionOffset else 0f
                invalidate()
            }

            override fun onPageSelected(position: Int) {
                this@RectIndicator.position = position
                offset = 0f
                invalidate()
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = 12 * density
        val gap = 6 * density
        val height = 4 * density
        // Centres the row. Example at density 2: 3 pages give 24 px bars and 12 px gaps, 3*24 +
        // 2*12 = 96, so in a 200 px view the first bar starts at 52.
        val start = (getWidth() - (pageCount * width + (pageCount - 1) * gap)) / 2
        val top = (getHeight() - height) / 2
        paint.color = Color.argb(0x66, 0xff, 0xff, 0xff)
        for (i in 0 until pageCount) {
            val left = start + i * (width + gap)
            canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, paint)
        }
        if (pageCount == 0) return
        paint.color = Color.WHITE
        // Position 1 with offset 0.5 puts the white bar halfway between slots 1 and 2.
        val left = start + (position + offset) * (width + gap)
        canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, paint)
    }
}
