/*
 * Draws a circular progress ring: a full track circle in one paint, then an arc in a round-capped
 * paint sweeping clockwise from the 3 o'clock position. onSizeChanged fits the ring to the smaller
 * side. setProgress turns a percentage into the sweep angle, and setColors swaps both paints'
 * colors and stroke width and recomputes the bounds from the last size. Each change calls
 * postInvalidate, so it may come from any thread.
 */
package com.peldevo.web.smart.browser.ui.base.widget

import com.peldevo.web.smart.browser.BaseApplication

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.billing.ScreenUtils

class CircleProgress : View {

    /**
     * Resolved through resources.getColor in initPaints; setColors changes the paint colors
     * without touching these fields.
     */
    val trackColor = 2131099784
    val progressColor = 2131099786
    /**
     * Stroke width in pixels; the ring is inset by half of it so the stroke stays inside the
     * square.
     */
    var strokeWidth = ScreenUtils.dpToPx(3)

    val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progressAngle = 0f
    var viewSize = 0
    var centerX = 0
    var centerY = 0
    /**
     * Measured to the middle of the stroke, not its outer edge.
     */
    var radius = 0
    /**
     * Null until updateLayout or setColors runs; drawProgress requires it.
     */
    var arcBounds: RectF? = null

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initPaints()
    }

    /**
     * Example: 100×80 with a 6 px stroke gives size 80, center (40,40), radius 37 and bounds
     * 3..77, so the stroke's outer edge just reaches 0 and 80.
     */
    fun updateLayout(width: Int, height: Int) {
        val size = if (width < height) width else height
        viewSize = size
        centerX = size / 2
        // centerY copies centerX, so when width and height differ the ring sits in the top-left
        // square.
        centerY = centerX
        radius = (size - strokeWidth) / 2

        arcBounds = RectF(
            (centerX - radius).toFloat(),
            (centerY - radius).toFloat(),
            (centerX + radius).toFloat(),
            (centerY + radius).toFloat()
        )
    }

    fun drawProgress(canvas: Canvas?) {
        canvas?.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            radius.toFloat(),
            trackPaint
        )

        // The !! throws if this is called before onSizeChanged or setColors has set arcBounds.
        canvas?.drawArc(
            arcBounds!!,
            0f,
            progressAngle,
            false,
            progressPaint
        )
    }

    fun initPaints() {
        trackPaint.apply {
            color = resources.getColor(trackColor)
            // this@CircleProgress is needed because inside apply strokeWidth resolves to the
            // Paint's own property.
            strokeWidth = this@CircleProgress.strokeWidth.toFloat()
            style = Paint.Style.STROKE
        }

        progressPaint.apply {
            color = resources.getColor(progressColor)
            strokeWidth = this@CircleProgress.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Example: 25 gives 90 degrees and 100 a full ring; the value is used as given, without
     * clamping.
     */
    fun setProgress(value: Float) {
        // Percentage to sweep angle in degrees
        progressAngle = 360 * value / 100
        postInvalidate()
    }

    /**
     * Colors are resource ids resolved against the application context; width in pixels also
     * replaces strokeWidth for later layouts.
     */
    fun setColors(progressColorRes: Int, trackColorRes: Int, width: Int) {
        val context = BaseApplication.applicationContext()
        trackPaint.apply {
            color = ContextCompat.getColor(context, trackColorRes)
            strokeWidth = width.toFloat()
        }

        progressPaint.apply {
            color = ContextCompat.getColor(context, progressColorRes)
            strokeWidth = width.toFloat()
        }

        strokeWidth = width
        // Keeps viewSize and the center from the last updateLayout and only changes the inset;
        // viewSize 80 with width 10 gives radius 35 and bounds 5..75.
        radius = (viewSize - width) / 2
        arcBounds = RectF(
            (centerX - radius).toFloat(),
            (centerY - radius).toFloat(),
            (centerX + radius).toFloat(),
            (centerY + radius).toFloat()
        )
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout(w, h)
    }
}
