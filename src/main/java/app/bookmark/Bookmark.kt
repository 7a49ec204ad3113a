package app.bookmark

import app.billing.Prefs

/** The link detection setting (Settings' switch) that the clipboard link prompt follows on each return to the app. */
object Bookmark {
    @JvmStatic
    fun isEnabled(): Boolean = Prefs.getBoolean("KEY_ENABLE_AUTO_DOWNLOAD_DETECTION", true)
}
