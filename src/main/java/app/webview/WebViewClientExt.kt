package app.webview

import app.browser.fragment.WebFragment
import app.web.WebSourceAdapter

/** Whether the fragment's views are set up (its viewReady flag). */
val WebFragment.isViewReady: Boolean
    get() = viewReady

/** Tells the tab presenter that the page now loading is url. */
fun WebSourceAdapter.onPageUrlChanged(url: String) = handlePageStarted(url)
