package com.peldevo.web.smart.browser.ui.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.billing.AppHelper
import app.billing.ScreenUtils

/**
 * A ring split into one arc per share (other, music, video, photo, in that order) over a ring
 * background, with a filled centre. The daily report draws it into a bitmap with drawChart.
 */
class MultiCircleProgress(context: Context) : View(context) {
    /** Inflated from a layout (the storage page's header). */
    constructor(context: Context, attrs: android.util.AttributeSet?) : this(context) {
        id = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", NO_ID) ?: NO_ID
        // No caller styles the on-screen ring: a 10 dp ring, as the daily report's, on a clear centre.
        setStyle(ScreenUtils.dpToPx(10), "#00000000", if (AppHelper.isDarkMode()) "#2e2d32" else "#e6e8ed", emptyList())
    }

    private val segmentColors = intArrayOf(
        Color.parseColor("#FFB443"), Color.parseColor("#4C8DFF"),
        Color.parseColor("#FF5C7C"), Color.parseColor("#3CD4A0")
    )
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var chartWidth = 0
    private var chartHeight = 0
    var labels: List<String> = emptyList()
    private var shares: List<Float> = emptyList()

    fun setSize(width: Int, height: Int) {
        chartWidth = width
        chartHeight = height
    }

    fun setStyle(ringWidth: Int, centerColor: String, ringColor: String, labels: List<String>) {
        ringPaint.strokeWidth = ringWidth.toFloat()
        segmentPaint.strokeWidth = ringWidth.toFloat()
        ringPaint.color = Color.parseColor(ringColor)
        centerPaint.color = Color.parseColor(centerColor)
        this.labels = labels
    }

    /** [data] are shares of 1; the chart is drawn at once, so [duration] and [animate] only matter on screen. */
    fun setData(duration: Int, data: List<Float>, animate: Boolean) {
        shares = ArrayList(data)
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // On screen no caller calls setSize, so the ring takes the view's size.
        setSize(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawChart(canvas)
    }

    fun drawChart(canvas: Canvas) {
        val size = minOf(chartWidth, chartHeight).toFloat()
        val half = ringPaint.strokeWidth / 2
        val bounds = RectF(half, half, size - half, size - half)
        canvas.drawCircle(size / 2, size / 2, size / 2 - ringPaint.strokeWidth, centerPaint)
        canvas.drawArc(bounds, 0f, 360f, false, ringPaint)
        var start = -90f
        shares.forEachIndexed { i, share ->
            val sweep = 360f * share.coerceAtLeast(0f)
            segmentPaint.color = segmentColors[i % segmentColors.size]
            canvas.drawArc(bounds, start, sweep, false, segmentPaint)
            start += sweep
        }
    }
}
