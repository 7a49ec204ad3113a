/*
 * Renames a downloaded track's file and then updates its stored records to match, with the work
 * running on the IO dispatcher. The flow builds "baseName.extension" and, for anything but m3u8,
 * runs a blocking query on the download table and stops if it returns a positive count. It then
 * renames the file inside its current directory, updates the first matching download row and, for
 * m3u8, the m3u8 source row, and finally changes the in-memory item. The Boolean result goes to
 * DownloadListObserver for the activity.
 */
package app.download.list

import androidx.room.util.performBlocking

import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.download.db.DbQueryFunction
import app.adapters.TrackItem

suspend fun runDownloadFlow(
    baseName: String,
    extension: String,
    item: TrackItem,
    outputFileRef: Ref.ObjectRef<Any?>,
    activity: DownloadListActivity) {
    flow<Boolean> {
        // Example: baseName "song" and extension "mp3" give "song.mp3"; the extension is always
        // appended.
        val newName = "$baseName.$extension"
        val mediaId = item.mediaId
        val exportFile = File(item.displayName)
        val m3u8Check = extension == "m3u8"
        if (!m3u8Check) {
            // A stored item already using the new name blocks the rename
            val trackItemDao = BrowserDB.getInstance().downloadDao()
            if ((performBlocking(trackItemDao.database, true, false, DbQueryFunction(newName, 5)) as Int) > 0) {
                emit(false)
                return@flow
            }
        }
        val newTargetFile = File(
            exportFile.parent,
            newName
        )
        // The database is only touched after a successful rename, so a failed rename leaves every
        // row unchanged.
        if (!exportFile.renameTo(newTargetFile)) {
            emit(false)
            return@flow
        }
        val trackItemDao = BrowserDB.getInstance().downloadDao()
        // The ref's element is cast to String?, so any other type throws here.
        val owner = outputFileRef.element as String?
        val existingItems = trackItemDao.findItems(owner, mediaId)
        if (existingItems.isNotEmpty()) {
            // Only the first match is updated: dataPath gets the bare name, displayName the
            // absolute path.
            existingItems[0].dataPath = newName
            existingItems[0].displayName = newTargetFile.absolutePath
            BrowserDB.getInstance().downloadDao().updateItem(existingItems[0])
        }
        if (m3u8Check) {
            val hotItem = BrowserDB.getInstance().m3u8Dao()
                .getSource(mediaId, outputFileRef.element as String?)
            if (hotItem != null) {
                hotItem.subtitle = newName
                BrowserDB.getInstance().m3u8Dao().updateRecord(hotItem)
            }
            // If item.source is null, only the database row gets the new subtitle.
            item.source?.subtitle = newName
        }
        item.dataPath = newName
        item.displayName = newTargetFile.absolutePath
        // Emits true once. False is emitted when the name is already taken or the rename fails.
        emit(true)
    }
        .flowOn(Dispatchers.IO)
        .collect(DownloadListObserver(activity))
}
