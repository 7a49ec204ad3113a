package app.bookmark

import app.ui.binding.ActivityBookmarkCreateBinding
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity

/** Shows the name of the folder the bookmark is in. */
fun BookmarkCreateActivity.showFolderName(name: String?) {
    (binding as ActivityBookmarkCreateBinding).tvTitle.text = name
}

/** The bookmarks the folder picker moves: the ones handed to it through the default folders list. */
val com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity.bookmarksToMove: List<app.adapters.WebHistoryItem>
    get() = selectedBookmarks.filterIsInstance<app.adapters.WebHistoryItem>()

/** A bookmark's folder (its parent's uuid). */
var app.adapters.WebHistoryItem.parentFolderId: String
    get() = parentId
    set(value) {
        parentId = value
    }

/** When the bookmark last changed, which sync compares. */
var app.adapters.WebHistoryItem.lastSyncTimeStamp: Long
    get() = updateTime
    set(value) {
        updateTime = value
    }

/** The new folder screen's name field (its binding is held as a plain ViewBinding). */
val androidx.viewbinding.ViewBinding.folderNameInput: android.widget.EditText
    get() = (this as app.ui.binding.ActivityCreateBookmarkFolderBinding).edtName
