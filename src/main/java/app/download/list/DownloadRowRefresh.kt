/*
 * Builds the coroutine blocks that refresh one download-list row after its download finishes. Both
 * blocks run the same step: they read the row's record from the download table on the IO
 * dispatcher, copy its fields onto the held row, then redraw the row at index on the main thread.
 */
package app.download.list

import app.adapters.TrackItem
import app.analytics3.DownloadCompleteEvent
import app.analytics3.MediaItem
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A finished download's row: reloads it from the download table and redraws it. */
fun DownloadCompleteCoroutine(event: DownloadCompleteEvent, holder: Ref.ObjectRef<Any?>, adapter: DownloadListAdapter, index: Int, completion: Any?): suspend CoroutineScope.() -> Unit =
    { reloadRow(holder, adapter, index) }

/** A finished HLS row (still m3u8): reloads it from the download table and redraws it. */
fun M3u8ConvertCoroutine(holder: Ref.ObjectRef<Any?>, mediaItem: MediaItem, adapter: DownloadListAdapter, index: Int, completion: Any?): suspend CoroutineScope.() -> Unit =
    { reloadRow(holder, adapter, index) }

private suspend fun reloadRow(holder: Ref.ObjectRef<Any?>, adapter: DownloadListAdapter, index: Int) {
    // The holder must contain a TrackItem, or this cast throws.
    val row = holder.element as TrackItem
    val stored = withContext(Dispatchers.IO) { BrowserDB.getInstance().downloadDao().findItem(row.mediaId, row.dataPath) }
    // When no record matches the row's mediaId and dataPath, the row keeps its old values but is
    // still redrawn.
    if (stored != null) {
        // Values are copied onto the held row object rather than replacing it.
        row.level = stored.level
        row.pos = stored.pos
        row.sizeBytes = stored.sizeBytes
        row.modifiedAt = stored.modifiedAt
        row.displayName = stored.displayName
        row.category = stored.category
    }
    withContext(Dispatchers.Main) { adapter.notifyItemChanged(index) }
}
