package display

import android.app.Activity
import android.content.res.Resources
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import org.json.JSONArray
import org.json.JSONObject

/** Status-bar helpers that the screens share. */
object WindowUtils {

    /** The system's status-bar height in pixels, 0 where the system does not name one. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** Dark status-bar icons when light is true, for a light background. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /** The system's navigation-bar height in pixels, 0 where the system does not name one. */
    @JvmStatic
    fun getNavigationBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Lets the window draw the system bars' backgrounds, so that their colours can be set. */
    @JvmStatic
    fun prepareSystemBars(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    /** The status and navigation bars in one colour. */
    @JvmStatic
    fun setSystemBarColor(window: Window, color: Int) {
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    @JvmStatic
    fun statusBarHeight(): Int = getStatusBarHeight()

    @JvmStatic
    fun setStatusBarColor(window: Window, color: Int) {
        window.statusBarColor = color
    }

    @JvmStatic
    fun setWindowStatusBarColor(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    /** The video screen's window style: the status bar in the given colour (0: transparent, over the video). */
    @JvmStatic
    fun applyWindowStyle(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    /** Shows or hides the status and navigation bars. */
    @JvmStatic
    fun setSystemBarsVisible(activity: Activity, visible: Boolean) {
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        if (visible) controller.show(WindowInsetsCompat.Type.systemBars()) else controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    /** The value of [key] in [json] or, failing that, in its nested objects and arrays (depth first); null if none. */
    @JvmStatic
    fun findValue(key: String, json: Any?): Any? {
        when (json) {
            is JSONObject -> {
                if (json.has(key)) return json.get(key)
                for (name in json.keys()) findValue(key, json.opt(name))?.let { return it }
            }
            is JSONArray -> for (i in 0 until json.length()) findValue(key, json.opt(i))?.let { return it }
        }
        return null
    }
}
