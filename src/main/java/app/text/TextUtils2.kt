package app.text

import androidx.room.util.performBlocking
import app.adapters.BookmarkDao
import app.adapters.BookmarkQuery
import app.adapters.WebHistoryItem
import app.bookmark.DeleteStatus
import app.sync.SyncManager

/** Bookmark lookups that the bookmark screens call. */
object TextUtils2 {
    /** The signed-in user's existing, shown bookmark or folder with this uuid, or null (BookmarkQuery's uuid query). */
    @JvmStatic
    fun findById(dao: BookmarkDao, uuid: String?): WebHistoryItem? =
        performBlocking(dao.database, true, false, BookmarkQuery(dao, SyncManager.enterRespId, uuid, DeleteStatus.EXIST, false, 2)) as WebHistoryItem?
}
