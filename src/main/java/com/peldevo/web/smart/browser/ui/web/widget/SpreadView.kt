/*
 * Draws a filled centre circle with rings that grow outward from it and fade, redrawing itself
 * every frameDelay milliseconds. ringRadii and ringAlphas are parallel lists with one entry per
 * ring, each radius being an offset beyond minRadius. Each onDraw paints every ring, grows it by
 * radiusStep, lowers its alpha by alphaStep and drops rings whose alpha reached zero. It then adds
 * or trims rings. Sizes, colours and timing come from SpreadView styleable attributes, with dp
 * defaults.
 */
package com.peldevo.web.smart.browser.ui.web.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.peldevo.web.smart.browser.R
import androidx.core.content.ContextCompat
import listutil.ListUtils
import app.billing.ScreenUtils

class SpreadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs, 0) {
    private var centerX = 0
    private var centerY = 0

    // Ring alpha initially 200 step value will be deducted from it.
    private var alphaStep = 0

    // Delay between each frame in milliseconds
    private var frameDelay = 50

    // Max ring radius
    private var maxRadius = ScreenUtils.dpToPx(60)

    // Min ring radius
    private var minRadius = ScreenUtils.dpToPx(30)
    private val ringAlphas = ArrayList<Int>()
    private val ringRadii = ArrayList<Int>()

    // Ring step value will be added to ring radius
    private var radiusStep = ScreenUtils.dpToPx(5)
    private val fillPaint: Paint
    private val ringPaint: Paint
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2
        centerY = h / 2
        // Spreads the starting alpha of 200 over the steps from minRadius to half the width. E.g.
        // half width 300, minRadius 90, radiusStep 15 gives 14 steps and alphaStep 14. The divisor
        // is at least 1.
        alphaStep = 200 / ((centerX - minRadius) / radiusStep).coerceAtLeast(1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning here also skips the rescheduling at the end, so a gone view stops animating.
        if (visibility == GONE) {
            return
        }
        var i = 0
        while (i < ringRadii.size) {
            val alpha = ringAlphas[i]
            ringPaint.alpha = alpha
            val r = ringRadii[i]
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                (minRadius + r).toFloat(),
                ringPaint
            )
            // The index advances only for kept rings; a removal shifts the next ring into slot i.
            if (alpha > 0) {
                ringAlphas[i] = Math.max(alpha - alphaStep, 0)
                ringRadii[i] = r + radiusStep
                i++
            } else {
                ringAlphas.removeAt(i)
                ringRadii.removeAt(i)
            }
        }
        // Offsets are beyond minRadius, hence the comparison with maxRadius - minRadius; reaching
        // it starts a new ring at full alpha.
        val ringRadius = (ListUtils.element(1, ringRadii) as Number).toInt()
        if (ringRadius >= maxRadius - minRadius) {
            ringRadii.add(0)
            ringAlphas.add(200)
        }
        if (ringRadii.size >= 3) {
            ringAlphas.removeAt(0)
            ringRadii.removeAt(0)
        }
        // Drawn after the rings, so the centre circle covers their inner part.
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), minRadius.toFloat(), fillPaint)
        // Schedules the next frame, keeping the animation running while the view is drawn.
        postInvalidateDelayed(frameDelay.toLong())
    }

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.SpreadView, 0, 0
        )
        try {
            // Attribute indexes refer to the SpreadView styleable; the field initialisers act as
            // fallbacks.
            minRadius = a.getDimensionPixelSize(4, minRadius)
            maxRadius = a.getDimensionPixelSize(3, maxRadius)
            val circleColor = a.getColor(0, ContextCompat.getColor(context, R.color.red))
            val ringColor = a.getColor(5, ContextCompat.getColor(context, R.color.red))
            radiusStep = a.getDimensionPixelSize(2, radiusStep)
            frameDelay = a.getInt(1, frameDelay)
            fillPaint = Paint()
            fillPaint.color = circleColor
            fillPaint.isAntiAlias = true

            // Initially one ring will be added.
            ringAlphas.add(200)
            ringRadii.add(0)
            ringPaint = Paint()
            ringPaint.isAntiAlias = true
            ringPaint.alpha = 200
            ringPaint.color = ringColor
        } finally {
            a.recycle()
        }
    }
}
