package app.download.db

import app.bookmark.BookmarkFolderUtils
import app.bookmark.BookmarkType
import com.peldevo.web.smart.browser.db.BrowserDB
import app.billing.Prefs
import app.billing.ScreenUtils
import app.adapters.WebHistoryItem
import folders.TextUtils2
import kotlinx.coroutines.launch
import com.time.TimeUtil

/**
 * Resets the saved folder to "0" when it is one of the given folders, expands folders into
 * their contents and writes every entry back with a new update time.
 */
fun syncBookmarks(list: List<WebHistoryItem>) {
    // The saved folder is read once, before any entry is changed.
    val savedFolder = BookmarkFolderUtils.getSavedFolder().value
    for (folder in list.asSequence().filter { it.type == BookmarkType.FOLDER && it.uuid == savedFolder }) {
        Prefs.save("0", "BOOKMARK_FOLDER_ID")
        // The reset is only launched here, so the saved folder may still hold the old value when
        // this function returns. The preference is saved synchronously just above.
        ScreenUtils.scope.launch {
            BookmarkFolderUtils.getSavedFolder().value = "0"
        }
    }

    // Each folder is replaced by its collected children followed by the folder itself. Non-folder
    // items pass through as they are.
    val arrayList = list.flatMap { item ->
        if (item.type == BookmarkType.FOLDER) {
            TextUtils2.collectChildren(BrowserDB.getInstance().bookmarkDao(), item.uuid) + item
        } else {
            listOf(item)
        }
    }

    // All entries, including expanded children, get the same treatment and the same kind of new
    // update time. They are then written in one update call instead of being removed.
    for (item in arrayList) {
        item.setDeleted()
        item.updatedAt = TimeUtil.now()
    }
    BrowserDB.getInstance().bookmarkDao().insertBookmarks(arrayList)
}
