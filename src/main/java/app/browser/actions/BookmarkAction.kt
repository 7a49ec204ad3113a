package app.browser.actions

import android.view.View

/**
 * What the browser tab hands each of its bars (bottom bar, top bar, find-in-page bar): the owning
 * WebFragment and its view. A bar does nothing while it has none. isReady guards the tab button
 * against repeated taps while a tab thumbnail is being taken.
 */
class BookmarkAction(val fragment: Any, val view: View?) {
    var isReady = true
}
