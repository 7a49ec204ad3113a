/*
 * Loads the download records from the database and builds the full display list: a start marker,
 * then the records grouped under day headers, then an end marker. The same list is stored in
 * repo.allItems, where CompactTabsFlow later walks it, and is then emitted once.
 */
package app.download.list

import androidx.room.util.performBlocking

import app.adapters.ConstantType
import app.adapters.TrackItem
import app.billing.MediaDurationScanner
import app.search.MiscQuery
import app.media.MediaItem
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import kotlinx.coroutines.flow.FlowCollector

internal class LoadVideoListFlow(private val repo: DownloadViewModel) {

    suspend operator fun invoke(collector: FlowCollector<List<Any>>) {
        // The list is cleared first, so it stays empty until the new list is built and added.
        repo.allItems.clear()
        val database = BrowserDB.getInstance().downloadDao()

        @Suppress("UNCHECKED_CAST")
        val list = performBlocking(database.database, true, false, MiscQuery(16)) as List<TrackItem>

        val finalList: MutableList<Any> = ArrayList<Any>(list.size + 3)
        var lastDayDiff = 0L

        finalList += ConstantType(2)

        var displayedPathCount = 0 // 最多收集 20 个待扫描时长的路径
        val scanPathList = mutableListOf<String>()
        list.forEach {
            // For m3u8 items, the source is looked up one item at a time, synchronously, on the
            // producer's IO thread.
            if (it.category?.contains("m3u8") == true) {
                it.source = BrowserDB.getInstance().m3u8Dao().getSource(it.mediaId, it.dataPath)
            }
            // dayDiff counts whole UTC days since the epoch. For example, addedAt 172805000 gives
            // day 2 and a header time of 172800000. A header is added only when the day is earlier
            // than the previous one, so the query order must put newer records first.
            val dayDiff = it.addedAt / 86400000L
            if (lastDayDiff == 0L || dayDiff < lastDayDiff) {
                finalList += DateHeader().apply {
                    time = 86400000L * dayDiff
                }
                lastDayDiff = dayDiff
            }
            finalList += it
            // Only media items whose duration is still -1 are queued, at most 20 per load. Their
            // displayName is used, with null becoming an empty string.
            if (it.category in MediaItem.mediaTypes && it.duration == -1L && displayedPathCount < 20) {
                scanPathList.add(it.displayName.orEmpty())
                displayedPathCount++
            }
        }

        finalList += ConstantType(3)

        repo.allItems.addAll(finalList)

        if (scanPathList.size > 0) {
            MediaDurationScanner.enqueuePaths(scanPathList)
        }

        collector.emit(finalList)
    }
}
