/*
 * Draws its text in white and can switch to a left-to-right two-colour gradient spanning its
 * width, or back to plain white, by setting or clearing the paint's shader.
 */
package com.peldevo.web.smart.browser.ui.vip

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs, 0) {
    init {
        setTextColor(Color.WHITE)
    }

    fun clearGradient() {
        paint.setShader(null)
        setTextColor(Color.WHITE)
        invalidate()
    }

    fun refreshGradient() {
        // Posting defers the work until the view has been laid out. If the width is still zero, no
        // shader is set and the text stays white.
        post(Runnable {
            val width: Int = getWidth()
            if (width > 0) {
                val linearGradient = LinearGradient(
                    0f, 0f, width.toFloat(), 0f,
                    intArrayOf(-0xdf3442, -0x8fb201), null,
                    Shader.TileMode.CLAMP
                )
                getPaint().setShader(linearGradient)
                invalidate()
            }
        })
    }
}
