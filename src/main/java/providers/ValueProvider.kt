package providers

import app.bookmark.BookmarkTreeAdapter
import app.bookmark.SelectFolderCallbacks
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity

/** The folder picker's lazy values: kind 8 is its folder list's adapter, whose row click picks the folder (SelectFolderCallbacks). */
class ValueProvider(val activity: SelectBookmarkFolderActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = BookmarkTreeAdapter().apply {
        val callbacks = SelectFolderCallbacks(activity)
        setOnItemClickListener { adapter, view, position -> callbacks.onItemClick(adapter, view, position) }
    }
}
