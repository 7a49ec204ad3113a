/*
 * Draws its text one character at a time, each at its own vertical offset from the baseline, so
 * changing one offset moves only that letter. The constructor forces white, upper-cased text and
 * creates one zero offset per character. onDraw reads those offsets when it draws. Any animators
 * held in the list are cancelled when the view leaves the window.
 */
package com.peldevo.web.smart.browser.ui.start

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

class WavyLoadingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs,
    0) {
    /**
     * Holds one offset per character of the text as it was at construction, and each is added to
     * the baseline in onDraw; index i belongs to character i.
     */
    val letterOffsets: ArrayList<Float>  = ArrayList()
    val animators: ArrayList<ValueAnimator>  = ArrayList()

    init {
        this.setTextColor(Color.WHITE)
        // Upper-casing uses the default locale, so the letters drawn can depend on the device
        // language.
        val displayText: String = this.getText().toString().uppercase(Locale.getDefault())
        this.setText(displayText)
        val letters: CharSequence = this.getText()
        var index: Int = 0
        val count: Int = letters.length
        while (index < count) {
            this.letterOffsets.add(0.0f)
            index += 1
        }
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val iterator: Iterator<ValueAnimator> = this.animators.iterator()
        while (iterator.hasNext()) {
            val animator: ValueAnimator = iterator.next()
            animator.cancel()
        }
    }

    /**
     * super.onDraw is not called, so only these per-letter draws appear. For "AB" with zero
     * offsets, A is drawn at the left padding on the baseline, and B starts one A-width to its
     * right.
     */
    protected override fun onDraw(canvas: Canvas) {
        this.getPaint().setColor(Color.WHITE)
        val paint: Paint = this.getPaint()
        val letters: String = this.getText().toString()
        var x: Float = this.getPaddingLeft().toFloat()
        val y: Float = this.getBaseline().toFloat()
        canvas.save()
        var index: Int = 0
        var offsetIndex: Int = 0
        val count: Int = letters.length
        while (index < count) {
            val letter: String = letters.get(index).toString()
            val lettWidth: Float = paint.measureText(letter)
            canvas.drawText(letter, x, this.letterOffsets.get(offsetIndex) + y, paint)
            x += lettWidth
            index += 1
            offsetIndex += 1
        }
        canvas.restore()
    }
}
