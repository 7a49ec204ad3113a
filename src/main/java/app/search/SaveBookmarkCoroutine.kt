package app.search

import app.adapters.WebHistoryItem
import app.bookmark.BookmarkFolderUtils
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores the bookmark, then runs [onSaved] on the main thread. */
class SaveBookmarkCoroutine(
    private val viewModel: HistoryViewModel,
    private val bookmark: WebHistoryItem,
    private val onSaved: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.value.insertBookmark(bookmark)
        withContext(Dispatchers.Main) { onSaved() }
    }
}

/** A new bookmark's icon colour for [context] (one of the folder colours). */
fun BookmarkFolderUtils.getOwnerId(context: Context): Int = getFolderIcon(context)
