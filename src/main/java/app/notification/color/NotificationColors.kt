/*
 * Captures the default text colours of a notification's title and text views and applies them to
 * RemoteViews. Call updateColors first, because the two apply methods write whatever
 * contentTitleColor and contentTextColor hold, and both stay 0 until a view or a fallback sets
 * them.
 */
package app.notification.color

import app.theme.ColorUtils
import android.content.Context
import android.content.pm.ApplicationInfo
import android.widget.RemoteViews
import android.widget.TextView

class NotificationColors(val context: Context) {

    /**
     * Read from the FLAG_DEBUGGABLE bit of the app's ApplicationInfo, and any exception while
     * reading it gives false.
     */
    val debuggable: Boolean = try {
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    } catch (e: Exception) {
        false
    }

    /**
     * Zero marks a colour that has not been captured yet, so a real colour value of 0 is also
     * treated as missing.
     */
    var contentTitleColor: Int = 0
    var contentTextColor: Int = 0

    var label: String = ""

    init {
        if (debuggable) toString()
    }

    /**
     * Returns true when at least one colour is known after reading, and a null view keeps the
     * earlier value. If only one colour is known, the other is filled with one of two fixed
     * constants, picked by ColorUtils.isLight on the known colour; if neither is known, the result
     * is false and both stay 0.
     */
    fun updateColors(
        contentTitleView: TextView?,
        contentTextView: TextView?,
    ): Boolean {
        contentTitleView?.run {
            contentTitleColor = textColors.defaultColor
        }

        contentTextView?.run {
            contentTextColor = textColors.defaultColor
        }

        if (debuggable) toString()

        return if (contentTitleColor != 0 && contentTextColor != 0) {
            true
        } else if (contentTitleColor != 0) {
            //有标题颜色
            contentTextColor = if (ColorUtils.isLight(contentTitleColor)) {
                -0x666667
            } else {
                -0x99999a
            }
            true
        } else if (contentTextColor != 0) {
            //有内容颜色
            contentTitleColor = if (ColorUtils.isLight(contentTextColor)) {
                -0x1
            } else {
                -0x1000000
            }
            true
        } else {
            false
        }
    }

    fun applyContentTextColor(remoteViews: RemoteViews, viewId: Int) {
        remoteViews.setTextColor(viewId, contentTextColor)
    }

    fun applyContentTitleColor(remoteViews: RemoteViews, viewId: Int) {
        remoteViews.setTextColor(viewId, contentTitleColor)
    }

    override fun toString(): String {
        return """
            NotificationCompatColor.$label
            contentTitleColor=#${Integer.toHexString(contentTitleColor)}
            contentTextColor=#${Integer.toHexString(contentTextColor)}
            """.trimIndent()
    }

}
