/*
 * An image view that loads a favicon or image URL with Glide, falling back to a solid colour fill,
 * and can paint a single letter centred over itself. loadFavicon records the first letter of the
 * name and sets placeholderVisible back to true. onDraw paints the letter only when that flag is
 * false and enableFavicon is true. onSizeChanged scales the letter to half the view width.
 */
package com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark

import app.download.list.GlideImageListener
import app.billing.LazyProvider
import app.bookmark.FolderImageLoadListener

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

class RandomImageView @JvmOverloads constructor(
     context: Context,
     attrs: AttributeSet? = null
) : ShapeableImageView(context, attrs, 0) {

    /**
     * Created on first use; textPaint casts it to Paint on every read.
     */
    private val paintLazy = lazy(LazyProvider(13))

    var letter = ""
    var placeholderVisible = true
    private val textPaint: Paint
        get() = paintLazy.value as Paint

    var enableFavicon = true

    /**
     * Placeholder and error share the colour, so a failed load still shows a solid fill.
     */
    fun loadImage(color: Int, url: String) {
        Glide.with(context).load(url)
            .placeholder(ColorDrawable(color))
            .error(ColorDrawable(color))
            .listener(GlideImageListener(this, 9))
            .into(this)
    }

    fun loadFavicon(color: Int, faviconUrl: String?, imageUrl: String?, name: String) {
        // An empty name gives an empty letter, which onDraw then paints as nothing.
        letter = name.firstOrNull()?.toString().orEmpty()
        placeholderVisible = true

        // The favicon URL takes priority, and the image URL is handed to FolderImageLoadListener.
        // The image URL is loaded directly only when no favicon URL is given. With both null or
        // empty, Glide is not called and the current drawable stays.
        when {
            !faviconUrl.isNullOrEmpty() -> {
                Glide.with(context).load(faviconUrl)
                    .placeholder(ColorDrawable(color))
                    .error(ColorDrawable(color))
                    .listener(FolderImageLoadListener(imageUrl, this, color))
                    .into(this)
            }
            !imageUrl.isNullOrEmpty() -> {
                loadImage(color, imageUrl)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!placeholderVisible && enableFavicon) {
            val textWidth = textPaint.measureText(letter)
            val ascent = textPaint.ascent()
            // ascent is negative, so this is usually a negative height. Example: ascent -40 and
            // descent 10 give -30. On a 100 px tall view, y = 50 + 15 = 65; height / 2 is integer
            // division, so a height of 101 also gives 50.
            val textHeight = textPaint.descent() + ascent
            val x = (width - textWidth) / 2f
            val y = (height / 2) + (Math.abs(textHeight) / 2f)
            canvas.drawText(letter, x, y, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 96 px wide view draws its letter at 48 px.
        textPaint.textSize = w / 2f
    }
}
