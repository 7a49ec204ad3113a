package app.remote

import android.view.View
import android.widget.RemoteViews
import com.peldevo.web.smart.browser.R

/** Fits a custom notification layout to the Android 12 template, which draws its own header. */
object RemoteViewsUtil {
    /** Hides the layout's own time line (the template shows the time); layouts without one are left as they are. */
    @JvmStatic
    fun adjust(views: RemoteViews) {
        views.setViewVisibility(R.id.time, View.GONE)
    }
}
