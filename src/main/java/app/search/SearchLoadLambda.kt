/*
 * Inserts the item through the view model's repository, then runs DownloadRenameCoroutine with the
 * activity on the main dispatcher.
 */
package app.search

import app.adapters.WebHistoryItem
import app.search2.SearchActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SearchLoadLambda(
    viewModel: HistoryViewModel, item: WebHistoryItem, activity: SearchActivity2
) {
    viewModel.repository.value.insertBookmark(item)

    withContext(Dispatchers.Main) { DownloadRenameCoroutine(activity) }
}
