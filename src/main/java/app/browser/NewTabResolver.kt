package app.browser

import android.app.Activity
import app.billing.BitmapUtils
import app.billing.SearchEngines
import app.browser.fragment.WebFragment
import app.tabs2.TabManager

/** Opens typed text in the current web tab: an address as it is, other words as a search. */
object NewTabResolver {
    @JvmStatic
    fun resolveAndLoad(@Suppress("UNUSED_PARAMETER") activity: Activity, text: String) {
        val url = if (BitmapUtils.isUrl(text)) text else SearchEngines.buildSearchUrl(text)
        TabManager.selectOrOpenTab(WebFragment::class.java, url)
    }
}
