package app.ui

import app.billing.AppHelper

/** The app's light or dark mode. */
object UiMode {
    /** The dark theme is on (AppHelper.isDarkMode). */
    @JvmStatic
    fun isNightMode(): Boolean = AppHelper.isDarkMode()
}
