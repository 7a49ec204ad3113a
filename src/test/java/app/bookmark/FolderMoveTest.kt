/*
 * Drives SelectBookmarkFolderActivity under Robolectric against the app's bookmark database. The
 * test inserts a folder and a page under parent "0". pick() then hands the page to the picker
 * through BookmarkFolderUtils.getDefaultFolders(), opens the picker on folder "0", waits for its
 * two rows, lays the list out so the rows get view holders, and clicks one. The picker's result
 * code, the folder id it returns and the page's stored parentId together show whether a move
 * happened.
 */
package app.bookmark

import app.browser.fragment.MainScreen
import android.app.Activity
import android.content.Intent
import android.view.View
import app.adapters.WebHistoryItem
import app.sync.SyncManager
import app.ui.binding.SelectBookmarkBinding
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The folder picker moves the bookmarks handed to it only into a folder other than the one they came from. */
@RunWith(RobolectricTestRunner::class)
class FolderMoveTest {
    /** Opens the picker on folder "0" with [moving] handed to it, and picks the row named [folder] (the root row is last). */
    private fun pick(moving: WebHistoryItem, folder: String?): SelectBookmarkFolderActivity {
        // The page reaches the picker through this shared list while the intent carries only the
        // folder id, so it is added before the picker is built.
        BookmarkFolderUtils.getDefaultFolders().add(moving)
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectBookmarkFolderActivity::class.java).putExtra("KEY_BOOKMARK_ID", "0")
        val picker = Robolectric.buildActivity(SelectBookmarkFolderActivity::class.java, intent).setup().get()
        val folders = picker.folderAdapter as BookmarkTreeAdapter
        // Two rows are expected: the Work folder and the root row, which pick() takes to be the
        // last row.
        MainScreen.waitFor { folders.items.size == 2 }
        val list = (picker.binding as SelectBookmarkBinding).recyclerView
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; a height of 4000 px leaves room for both
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 4000)
        // A null folder picks the root row. Otherwise indexOfFirst gives -1 when no row has that
        // name, and the !! below then fails the test.
        val position = if (folder == null) folders.items.size - 1 else folders.items.indexOfFirst { it.bookmark.name == folder }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        MainScreen.waitFor { picker.isFinishing }
        return picker
    }

    @Test
    fun anotherFolderTakesTheBookmarkAndTheSameFolderLeavesIt() {
        // Rows are stored under the signed-in id from SyncManager.enterRespId, and findByUrl reads
        // them back with the same id.
        val uin = SyncManager.enterRespId
        val dao = BrowserDB.getInstance().bookmarkDao()
        val work = WebHistoryItem(uin = uin, type = BookmarkType.FOLDER, name = "Work", url = "", iconBgColor = 0, parentId = "0")
        val page = WebHistoryItem(uin = uin, type = BookmarkType.URL, name = "Example", url = "https://example.com/", iconBgColor = 0, parentId = "0")
        dao.insertBookmarks(listOf(work, page))

        // The page already sits in folder "0", so picking the root means the same folder: the
        // picker cancels and parentId stays "0".
        val same = pick(page, null)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).resultCode)
        assertEquals("0", dao.findByUrl(uin, page.url)!!.parentId)

        val other = pick(page, "Work")
        assertEquals(Activity.RESULT_OK, shadowOf(other).resultCode)
        // The result carries the chosen folder's uuid under KEY_BOOKMARK_ID, the same key the
        // picker was opened with.
        assertEquals(work.uuid, shadowOf(other).resultIntent.getStringExtra("KEY_BOOKMARK_ID"))
        assertEquals(work.uuid, dao.findByUrl(uin, page.url)!!.parentId)
    }
}
