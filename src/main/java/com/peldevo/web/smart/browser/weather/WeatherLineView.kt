package com.peldevo.web.smart.browser.weather

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.weather3.CurrentWeather

/**
 * A day's temperature span in the daily list: a line from the day's minimum to its maximum, both
 * as 0..1 parts of the span of the whole forecast (the day's latitude and longitude fields hold
 * them). The line is drawn once into [cacheBitmap] and redrawn when [dirty].
 */
class WeatherLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var weather: CurrentWeather? = null

    var cacheBitmap: Bitmap? = null

    var dirty: Boolean = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }

    override fun onDraw(canvas: Canvas) {
        val day = weather ?: return
        if (width == 0 || height == 0) return
        if (dirty || cacheBitmap == null) {
            cacheBitmap?.recycle()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)
            val y = height / 2f
            paint.strokeWidth = height.toFloat()
            paint.color = Color.argb(60, 255, 255, 255)
            c.drawLine(y, y, width - y, y, paint)
            paint.color = Color.WHITE
            val span = width - height
            c.drawLine(y + span * day.latitude.toFloat(), y, y + span * day.longitude.toFloat(), y, paint)
            cacheBitmap = bitmap
            dirty = false
        }
        canvas.drawBitmap(cacheBitmap!!, 0f, 0f, null)
    }
}
