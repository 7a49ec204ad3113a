/*
 * Runs CompactTabsFlow as a cold flow whose producer works on Dispatchers.IO, while collection
 * stays in the caller's context, and feeds each emitted list to DownloadListUpdater with mode 0.
 * cancellable() makes collection check for cancellation on each emission.
 */
package app.download.list

import app.adapters.TrackItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// 在后台整理列表，再交给 DownloadListUpdater 更新界面
class CollectTabsFlow(
    private val repo: DownloadViewModel,
    private val currentDir: TrackItem,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow<List<Any>> { CompactTabsFlow(repo, currentDir).invoke(this) }
            .flowOn(Dispatchers.IO)
            .cancellable()
            .collect(DownloadListUpdater(repo, 0))
    }
}
