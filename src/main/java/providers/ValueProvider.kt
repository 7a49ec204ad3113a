package providers

import app.bookmark.BookmarkTreeAdapter
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity

/** The folder picker's lazy values: kind 8 is its folder list's adapter. */
class ValueProvider(val activity: SelectBookmarkFolderActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = BookmarkTreeAdapter()
}
