package app.file.category

import app.adapters.ItemType
import app.file.model.AllFilesCategory
import app.file.model.ApkExtensions
import app.file.model.ArchiveCategory
import app.file.model.AudioExtensions
import app.file.model.ExperimentFlags
import app.file.model.ImageCategory
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Counting and usage work run on IO. Only the upstream is moved by flowOn, so the collector runs
 * in the caller's context. Any upstream failure is dropped: nothing is emitted, and the adapter
 * keeps its previous data.
 */
suspend fun CoroutineScope.collectStats(
    owner: StorageFragment,
    items: ArrayList<ItemType>,
) {
    flow {
        val result = owner.computeStorageUsage()
        val imageCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            ImageCategory.extensions
        )
        val experimentCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            ExperimentFlags.extensions
        )
        val allFilesCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            AllFilesCategory.extensions
        )
        val archiveCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            ArchiveCategory.extensions
        )
        val apkCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            ApkExtensions.extensions
        )
        val audioCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            AudioExtensions.extensions
        )
        // Ordered as the header's count views
        val counts = arrayListOf(
            imageCount,
            experimentCount,
            audioCount,
            allFilesCount,
            archiveCount,
            apkCount,
        )
        // One emission carries both the usage entries and the counts.
        emit(Pair(result, counts))

    }.flowOn(Dispatchers.IO)
        .catch { }
        .collect(statsCollector(owner, items))
}
