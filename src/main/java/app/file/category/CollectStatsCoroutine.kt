/*
 * Gathers the storage screen's figures off the main thread. It takes storage usage from the
 * fragment and six per-category file counts from BrowserDB's destinationTransDao, and emits them
 * once as a pair to statsCollector. Because of flowOn, the queries run on Dispatchers.IO while
 * collection stays on the caller's dispatcher, and the collector touches views. If anything
 * upstream throws, catch drops the error and nothing is emitted, so the list and the refresh
 * spinner stay as they were.
 */
package app.file.category

import app.adapters.ItemType
import app.media.DocumentCategory
import app.media.ApkCategory
import app.media.ArchiveCategory
import app.media.AudioCategory
import app.media.VideoCategory
import app.media.ImageCategory
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun CoroutineScope.collectStats(
    owner: StorageFragment,
    items: ArrayList<ItemType>,
) {
    flow {
        // The first element of the pair. statsCollector copies it into the adapter's pieItems, so
        // its element type must fit ArrayList<Any>.
        val result = owner.computeStorageUsage()
        val imageCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            ImageCategory.extensions
        )
        // Despite its name, experimentCount holds the count for the video extensions.
        val experimentCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            VideoCategory.extensions
        )
        val allFilesCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            DocumentCategory.extensions
        )
        val archiveCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            ArchiveCategory.extensions
        )
        val apkCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            ApkCategory.extensions
        )
        val audioCount = BrowserDB.getInstance().destinationTransDao().countByExtensions(
            AudioCategory.extensions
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
        // There is exactly one emission per call, so every refresh starts a fresh collectStats
        // run.
        emit(Pair(result, counts))

    }.flowOn(Dispatchers.IO)
        .catch { }
        .collect(statsCollector(owner, items))
}
