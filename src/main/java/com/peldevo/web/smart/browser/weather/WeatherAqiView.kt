package com.peldevo.web.smart.browser.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The air-quality bar: a track with the filled part [progress] (0..1) of its width in [barColor].
 * The index runs up to [maxValue], in colour bands of [stepSize].
 */
class WeatherAqiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val maxValue: Int = 300

    val stepSize: Float = 50f

    var progress: Float = 0f

    var barColor: Int = Color.GREEN

    /** False until a value was set: only the track is drawn. */
    var hasValue: Boolean = false

    /** Set when the values changed since the last draw. */
    var dirty: Boolean = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.argb(60, 255, 255, 255)
        canvas.drawRoundRect(rect, radius, radius, paint)
        if (hasValue) {
            rect.right = width * progress.coerceIn(0f, 1f)
            paint.color = barColor
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
        dirty = false
    }
}
