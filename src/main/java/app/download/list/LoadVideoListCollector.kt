/*
 * Runs LoadVideoListFlow's single emission on Dispatchers.IO and hands the resulting list to
 * DownloadListUpdater with mode 2. Collection stays in the caller's context and checks for
 * cancellation on each emission.
 */
package app.download.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoadVideoListCollector(
    private val repo: DownloadViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow<List<Any>> {
            LoadVideoListFlow(repo).invoke(this)
        }.flowOn(Dispatchers.IO)
            .cancellable()
            .collect(DownloadListUpdater(repo, 2))
    }
}
