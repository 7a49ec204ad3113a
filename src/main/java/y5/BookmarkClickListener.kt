package y5

import android.content.Intent
import android.view.View
import app.bookmark.BookmarkFolderUtils
import app.bookmark.BookmarkFragment
import app.bookmark.TreeItem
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
 * Edit mode is the bookmarks page's picking of rows (BookmarkFragment.setSelectionMode); Move hands the picked rows to the
 * folder picker (BookmarkFolderUtils.getDefaultFolders) with the folder they are in.
 */
class BookmarkClickListener(val activity: BookmarkActivity, val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        val binding = activity.binding as ActivityBookmarkBinding
        when (kind) {
            2 -> binding.viewPager.currentItem = 0
            3 -> binding.viewPager.currentItem = 1
            4 -> activity.onBackPressed()
            5 -> page()?.folderCreator?.launch(Intent(activity, CreateBookmarkFolderActivity::class.java))
            // The history page's delete button clears the history once the user confirms.
            6 -> if (binding.viewPager.currentItem == 1) (activity.navigator.value as SearchFragment).let { page ->
                page.dialogFragment = ConfirmCancelDialog().apply {
                    setContent(this@BookmarkClickListener.activity.getString(NPFog.d(2103062179)), this@BookmarkClickListener.activity.getString(NPFog.d(2103060569)))
                    onConfirm = { SearchScreenSuppliers(page, 1).invoke() }
                }
                page.dialogFragment!!.showSafely(activity.supportFragmentManager)
            } else activity.setEditMode(true)
            0 -> page()?.let { page ->
                BookmarkFolderUtils.getDefaultFolders().addAll(page.adapter.items.map { it as TreeItem }.filter { it.selected }.map { it.bookmark })
                page.folderPicker.launch(Intent(activity, SelectBookmarkFolderActivity::class.java).putExtra("KEY_BOOKMARK_ID", page.pendingBookmark))
                page.setSelectionMode(false)
            }
            else -> page()?.setSelectionMode(false) ?: activity.setEditMode(false)
        }
        return Unit
    }

    private fun page() = activity.supportFragmentManager.fragments.filterIsInstance<BookmarkFragment>().firstOrNull()
}
