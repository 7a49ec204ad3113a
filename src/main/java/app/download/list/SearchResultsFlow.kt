/*
 * Emits one list, the result of filterItems for the given query. repo.allItems is not modified
 * here.
 */
package app.download.list

import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsFlow(
    private val repo: DownloadViewModel,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Any>>) {
        DownloadViewModel.filterItems(repo, query).also { collector.emit(it) }
    }
}
