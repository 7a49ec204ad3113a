package app.billing

import com.peldevo.web.smart.browser.BaseApplication

/** A search engine the user can pick: its key in the settings, logo, name and the address a query is added to. */
data class SearchEngine(val id: String, val iconRes: Int, val nameRes: Int, val searchUrl: String) {

    val iconUrl: Int get() = iconRes

    /** The logo, as the search bar loads it. */
    val icon: Int get() = iconRes

    val key: String get() = id

    val name: String get() = BaseApplication.getContext().getString(nameRes)
}
