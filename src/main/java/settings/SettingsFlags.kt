package settings

import android.content.Context
import app.billing.AppHelper

/** Flags and ids that the screens share while the program runs. */
object SettingsFlags {
    /**
     * The category id of the news page on screen, which the news pagers set (currentItemId; the news tab's start
     * under the name selectedItemId) and the news lists read (UNSET_TIME: a list of another category, NewsAdapter2's
     * lastAdLoadTime, holds its ad rows back until its page shows).
     */
    @JvmField var currentItemId: Long = 0L
    var selectedItemId: Long
        get() = currentItemId
        set(value) { currentItemId = value }
    val UNSET_TIME: Long get() = currentItemId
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
