package app.ads

import android.webkit.WebView
import app.tabs2.TabManager
import app.ui.SnapshotFragment

/** Opens the url in a tab of the page's class (a new one when none is open). */
fun TabManager.open(page: Class<*>, url: String) = selectOrOpenTab(page, url)

/** The current tab's web view: the browser page's. */
val SnapshotFragment<*>.webView: WebView?
    get() = TabManager.browserPage?.webView

/** The home header's search bar. */
val app.ui.binding.HomeHeaderBinding.searchBox: com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar
    get() = headerSearchBar

/** Opens the search screen from the tapped search bar (from: the caller kind). */
fun settings.SettingsFlags.openSearch(activity: android.app.Activity, url: String?, searchBar: android.view.View?, from: Int) =
    searchnav.SearchLauncher.start(activity, url, searchBar, from)
