/*
 * Waits 200 ms, then refreshes the visible rows of the current page's list when both the page and
 * the adapter exist.
 */
package app.history

import kotlinx.coroutines.delay

suspend fun NewsFragment.refreshAfterDelay() {
    delay(200L)
    val page = this.currentPage
    if (page != null) {
        val view = page.recyclerView
        val adapter = this.businessAdapter
        if (adapter != null) {
            adapter.refreshVisibleItems(1, view)
        }
    }
}
