package settings

import android.content.Context
import app.billing.AppHelper

/** Flags and ids that the screens share while the program runs. */
object SettingsFlags {
    /** lastAdLoadTime's value before a category is set. */
    const val UNSET_TIME = 0L

    @JvmField var currentItemId: Long = 0L
    @JvmField var selectedItemId: Long = 0L
    @JvmField var defaultId: Long = 0L
    @JvmField var allCategoryId: Long = 0L
    @JvmField var skipAdNext: Boolean = false
    @JvmField var skipAdOnce: Boolean = false
    @JvmField var verifying: Boolean = false

    @JvmStatic
    fun formatTime(time: Long, context: Context): String = AppHelper.formatRelativeDate(time, context)

    /** Opens the search screen from a search bar (searchnav.SearchLauncher). */
    @JvmStatic
    fun openSearch(activity: android.app.Activity, url: String?, sharedView: android.view.View?, from: Int) =
        searchnav.SearchLauncher.start(activity, url, sharedView, from)
}
