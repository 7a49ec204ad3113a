package y5

import android.content.Intent
import android.view.View
import app.search.SearchFragment
import app.search.SearchScreenSuppliers
import app.ui.ConfirmCancelDialog
import np.NPFog
import app.ui.binding.ActivityBookmarkBinding
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity

/**
 * The bookmarks screen's buttons by kind: 2 and 3 the bookmarks and history tabs, 4 back, 5 a new folder, 6 the
 * delete button (the history page's delete all; on the bookmarks page edit mode on), 7 edit mode off, 0 moving to another folder, 1 leaving edit mode after a delete.
 */
class BookmarkClickListener(val activity: BookmarkActivity, val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        val binding = activity.binding as ActivityBookmarkBinding
        when (kind) {
            2 -> binding.viewPager.currentItem = 0
            3 -> binding.viewPager.currentItem = 1
            4 -> activity.onBackPressed()
            5 -> activity.startActivity(Intent(activity, CreateBookmarkFolderActivity::class.java))
            // The history page's delete button clears the history once the user confirms.
            6 -> if (binding.viewPager.currentItem == 1) (activity.navigator.value as SearchFragment).let { page ->
                page.dialogFragment = ConfirmCancelDialog().apply {
                    setContent(this@BookmarkClickListener.activity.getString(NPFog.d(2103062179)), this@BookmarkClickListener.activity.getString(NPFog.d(2103060569)))
                    onConfirm = { SearchScreenSuppliers(page, 1).invoke() }
                }
                page.dialogFragment!!.showSafely(activity.supportFragmentManager)
            } else activity.setEditMode(true)
            0 -> activity.startActivity(Intent(activity, SelectBookmarkFolderActivity::class.java))
            else -> activity.setEditMode(false)
        }
        return Unit
    }
}
