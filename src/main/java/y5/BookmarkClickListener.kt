package y5

import android.content.Intent
import android.view.View
import app.ui.binding.ActivityBookmarkBinding
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity

/**
 * The bookmarks screen's buttons by kind: 2 and 3 the bookmarks and history tabs, 4 back, 5 a new folder, 6 and
 * 7 edit mode on and off, 0 moving to another folder, 1 leaving edit mode after a delete.
 */
class BookmarkClickListener(val activity: BookmarkActivity, val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        val binding = activity.binding as ActivityBookmarkBinding
        when (kind) {
            2 -> binding.viewPager.currentItem = 0
            3 -> binding.viewPager.currentItem = 1
            4 -> activity.onBackPressed()
            5 -> activity.startActivity(Intent(activity, CreateBookmarkFolderActivity::class.java))
            6 -> activity.setEditMode(true)
            0 -> activity.startActivity(Intent(activity, SelectBookmarkFolderActivity::class.java))
            else -> activity.setEditMode(false)
        }
        return Unit
    }
}
