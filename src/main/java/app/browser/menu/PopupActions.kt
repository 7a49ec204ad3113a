package app.browser.menu

import app.billing.BitmapUtils

/** Names the resolution grid shows for a variant. */
object PopupActions {
    /** The file name a URL ends in (BitmapUtils.nameFromUrl). */
    @JvmStatic
    fun fileNameFromUrl(url: String?): String = BitmapUtils.nameFromUrl(url)
}
