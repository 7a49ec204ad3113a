/*
 * Deletes one bookmark after the user confirms. The row leaves the adapter at once, and the
 * repository deletes it on ScreenUtils.scope without blocking the caller. If the list is now
 * empty, the fragment leaves selection mode and shows its empty state.
 */
package app.bookmark

import app.adapters.WebHistoryItem
import app.billing.ScreenUtils
import kotlinx.coroutines.launch

class DeleteBookmarkAction(
    private val fragment: BookmarkFragment,
    private val position: Int,
    private val bookmark: WebHistoryItem
) : () -> Unit {
    override fun invoke() {
        fragment.adapter.removeItemAt(position)
        val repository = fragment.repository
        val bookmarks = listOf(bookmark)
        ScreenUtils.scope.launch {
            repository.delete(bookmarks)
        }
        // This checks the list right after removeItemAt, without waiting for the database delete.
        if (fragment.adapter.items.isNullOrEmpty()) {
            fragment.setSelectionMode(false)
            fragment.showEmptyState()
        }
    }
}
