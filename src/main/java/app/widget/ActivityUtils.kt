/*
 * Sends an app-widget refresh broadcast that is limited to this app's own package.
 */
package app.widget

import android.content.Intent
import com.peldevo.web.smart.browser.BaseApplication

object ActivityUtils {
    /** Asks the home-screen widget (BigWidgetProvider) to redraw. */
    @JvmStatic
    fun refresh() {
        val context = BaseApplication.appContext
        // setPackage keeps other apps from receiving the broadcast.
        context.sendBroadcast(Intent("android.appwidget.action.APPWIDGET_REFRESH").setPackage(context.packageName))
    }
}
