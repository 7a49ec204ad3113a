/*
 * Keeps download-list rows in step with observed events. Each observer instance handles one event
 * kind chosen by eventType. It scans the adapter's items for the row the event concerns, changes
 * that TrackItem in place and refreshes only that position. Every branch returns on its first
 * match, so at most one row is touched per event. Duration events match on displayName; the others
 * match mediaId and dataPath. The conversion and completion branches may hand the remaining work
 * to a coroutine on ScreenUtils.scope instead of notifying directly.
 */
package app.download.list

import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import app.adapters.ItemType
import app.adapters.TrackItem
import app.analytics3.DownloadCompleteEvent
import app.analytics3.DownloadInfo
import app.analytics3.DownloadProgressEvent
import app.analytics3.MediaItem
import app.billing.ScreenUtils
import kotlin.jvm.internal.Ref
import app.ui.binding.DownloadListBinding
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity

/**
 * Applies download events to the matching rows of the download list;
 * [eventType] selects which kind of event this observer handles.
 */
class DownloadEventObserver(val activity: DownloadListActivity, val eventType: Int) : Observer<Any?> {
    override fun onChanged(item: Any?) {
        when (eventType) {
            0 -> {
                val event = item as DownloadProgressEvent
                val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter as DownloadListAdapter
                var index = 0
                for (itemType in adapter.items) {
                    // Duration events match on the file path alone; index counts every row, track or
                    // not, so it stays equal to the adapter position.
                    if (itemType is TrackItem && itemType.displayName == event.path) {
                        itemType.duration = event.value
                        adapter.notifyItemChanged(index)
                        return
                    }
                    index++
                }
                return
            }
            1 -> {
                val mediaItem = item as MediaItem
                val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter as DownloadListAdapter
                val size = adapter.items.size
                for (index in 0 until size) {
                    val itemType = adapter.items[index] as ItemType
                    // Only rows of type 1 are inspected; rows of any other type are skipped but
                    // still advance the index.
                    if (itemType.type == 1) {
                        // The row is held in an ObjectRef so that a coroutine launched below
                        // shares the same reference.
                        val holder = Ref.ObjectRef<Any?>()
                        val trackItem = itemType as? TrackItem
                        holder.element = trackItem
                        // A conversion event matches when the row's mediaId equals the item url
                        // and its dataPath equals the pre-conversion name.
                        if (trackItem?.mediaId == mediaItem.url) {
                            val name = mediaItem.name
                            if ((holder.element as TrackItem).dataPath == name) {
                                val newDataPath = mediaItem.convertName
                                // When convertName differs, the row is repointed at the converted
                                // file: new dataPath, displayName from mediaItem.path, category
                                // "mp4" and source cleared. When the names are equal, these fields
                                // stay as they were.
                                if (newDataPath != name) {
                                    (holder.element as TrackItem).dataPath = newDataPath
                                    (holder.element as TrackItem).displayName = mediaItem.path
                                    (holder.element as TrackItem).category = "mp4"
                                    (holder.element as TrackItem).source = null
                                }
                                val current = holder.element as TrackItem
                                // level 4 with pos 100 marks the row finished; DownloadActions
                                // reads pos 100 to skip its cancel path.
                                current.level = 4
                                current.pos = 100
                                // The category can only still be "m3u8" if no rename happened
                                // above; in that case the coroutine takes over, and this branch
                                // does not notify the adapter itself.
                                if (current.category == "m3u8") {
                                    ScreenUtils.scope.launch(block = M3u8ConvertCoroutine(holder, mediaItem, adapter, index, null))
                                    return
                                }
                                adapter.notifyItemChanged(index)
                                return
                            }
                        }
                    }
                }
                return
            }
            2 -> {
                val event = item as DownloadCompleteEvent
                val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter as DownloadListAdapter
                val size = adapter.items.size
                for (index in 0 until size) {
                    val itemType = adapter.items[index] as ItemType
                    if (itemType.type == 1) {
                        val holder = Ref.ObjectRef<Any?>()
                        val trackItem = itemType as? TrackItem
                        holder.element = trackItem
                        // All row changes for a completion event happen in
                        // DownloadCompleteCoroutine, which receives the event, the shared row
                        // reference and its index.
                        if (trackItem?.mediaId == event.url && (holder.element as TrackItem).dataPath == event.name) {
                            ScreenUtils.scope.launch(block = DownloadCompleteCoroutine(event, holder, adapter, index, null))
                            return
                        }
                    }
                }
                return
            }
            else -> {
                val downloadInfo = item as DownloadInfo
                val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter as DownloadListAdapter
                val size = adapter.items.size
                for (index in 0 until size) {
                    val itemType = adapter.items[index] as ItemType
                    if (itemType.type == 1) {
                        val trackItem = itemType as? TrackItem
                        if (trackItem?.mediaId == downloadInfo.url && trackItem!!.dataPath == downloadInfo.fileName) {
                            // Progress goes into pos, the speed into artist and the total size
                            // into sizeBytes; DownloadActions later compares sizeBytes against
                            // modifiedAt.
                            trackItem.pos = downloadInfo.progress
                            trackItem.artist = downloadInfo.speed
                            trackItem.sizeBytes = downloadInfo.size
                            // level 3 marks a paused download and 2 an active one, beside the 4
                            // that the conversion branch sets for a finished one.
                            if (downloadInfo.paused) {
                                trackItem.level = 3
                            } else {
                                trackItem.level = 2
                            }
                            adapter.notifyItemChanged(index)
                            return
                        }
                    }
                }
                return
            }
        }
    }
}
