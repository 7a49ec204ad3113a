package app.theme

import android.content.Context
import android.widget.TextView
import app.notification.color.NotificationColors
import com.peldevo.web.smart.browser.BaseApplication

/** The system's notification text colours, for the custom notification views. */
object ColorUtils {
    @Volatile private var colors: NotificationColors? = null

    /** Whether the system's notification title or text colour could be read. */
    @JvmStatic
    fun isSupported(): Boolean = get(BaseApplication.appContext).contentTitleColor != 0

    /** The colours of the platform's notification title and text appearances, read once. */
    @JvmStatic
    fun get(context: Context): NotificationColors = colors ?: synchronized(this) {
        colors ?: NotificationColors(context.applicationContext).also {
            val title = TextView(context.applicationContext)
            title.setTextAppearance(android.R.style.TextAppearance_Material_Notification_Title)
            val text = TextView(context.applicationContext)
            text.setTextAppearance(android.R.style.TextAppearance_Material_Notification)
            it.updateColors(title, text)
            colors = it
        }
    }

    /** True for a colour whose luminance is above the middle. */
    @JvmStatic
    fun isLight(color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5
}
