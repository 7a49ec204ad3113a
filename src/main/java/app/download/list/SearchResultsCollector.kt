/*
 * Runs SearchResultsFlow on Dispatchers.IO and passes its single filtered list to
 * DownloadListUpdater with mode 1. Collection stays in the caller's context and checks for
 * cancellation on each emission.
 */
package app.download.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchResultsCollector(
    private val repo: DownloadViewModel,
    private val query: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow<List<Any>> { SearchResultsFlow(repo, query).invoke(this) }
            .flowOn(Dispatchers.IO)
            .cancellable()
            .collect(DownloadListUpdater(repo, 1))
    }
}
