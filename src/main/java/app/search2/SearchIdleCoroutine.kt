/*
 * Waits 200 ms, then focuses the search bar and shows the keyboard unless the activity is
 * finishing or destroyed.
 */
package app.search2

import app.ui.binding.SearchActivityBinding

import kotlinx.coroutines.delay

suspend fun SearchActivity2.idleCoroutine() {
    delay(200L)
    if (isDestroyed || isFinishing) return
    (binding as SearchActivityBinding).searchBar.focusAndShowKeyboard()
}
