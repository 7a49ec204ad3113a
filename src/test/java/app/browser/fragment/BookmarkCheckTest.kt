/*
 * Runs checkBookmark on the page shown in MainActivity's WebFragment and follows the snackbar's
 * Edit through BookmarkCreateActivity, SelectBookmarkFolderActivity and
 * CreateBookmarkFolderActivity. Each of these screens is built by Robolectric from the intent its
 * caller started, and each result is passed back by hand with receiveResult. stored() reads the
 * bookmark rows for the page's URL straight from the database under the signed-in id, so each step
 * can wait on what was written. The second test checks that a second checkBookmark for the same
 * URL adds no row.
 */
package app.browser.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.room.util.performBlocking
import app.adapters.BookmarkQuery
import app.adapters.WebHistoryItem
import app.billing.Prefs
import app.billing.ScreenUtils
import app.bookmark.BookmarkTreeAdapter
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.sync.SyncManager
import app.ui.binding.ActivityBookmarkCreateBinding
import app.ui.binding.ActivityCreateBookmarkFolderBinding
import app.ui.binding.SelectBookmarkBinding
import bookmarks.BookmarkCache
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Bookmarking the page shown in the browser tab: the snackbar's Edit, a new folder picked, the bookmark saved there. */
@RunWith(RobolectricTestRunner::class)
class BookmarkCheckTest {
    /**
     * Every bookmark in these tests is for this one URL, and stored() filters on it.
     */
    private val url = "https://example.com/"

    /**
     * BookmarkQuery runs through Room's performBlocking as a read on the calling thread, for EXIST
     * rows of the signed-in user; the unchecked cast takes its result as a list of bookmarks.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stored(): List<WebHistoryItem> = BrowserDB.getInstance().bookmarkDao().let { dao ->
        performBlocking(dao.database, true, false, BookmarkQuery(dao, SyncManager.enterRespId, url, DeleteStatus.EXIST, false, 1)) as List<WebHistoryItem>
    }

    private fun webPage(): WebFragment {
        // These are the same two flags MainScreen.start() sets before building MainActivity.
        Prefs.put(true, "IS_AGREE")
        Prefs.put(true, "fcnwithstfg")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first start of a run signs the device in (the stand-in server), and the rows are the user's: let it settle.
        repeat(30) { if (SyncManager.enterRespId == -1L) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
        // first() fails the test if no WebFragment is attached to the activity.
        return main.supportFragmentManager.fragments.filterIsInstance<WebFragment>().first()
    }

    @Test
    fun editFromTheSnackbarMovesTheNewBookmarkIntoANewFolder() {
        val web = webPage()
        // checkBookmark runs on ScreenUtils.scope, so the snackbar and the stored row appear only
        // while waitFor keeps idling the main looper.
        ScreenUtils.scope.launch { checkBookmark(url, web, "Example") }
        var action: View? = null
        // The snackbar's action view is looked up by the Material library's id on each round until
        // it exists, and it is kept for the click further down.
        MainScreen.waitFor { action = web.requireActivity().window.decorView.findViewById(com.google.android.material.R.id.snackbar_action); action != null }
        MainScreen.waitFor { stored().isNotEmpty() }
        assertTrue(BookmarkCache.isBookmarked(url))

        // Edit starts BookmarkCreateActivity from the fragment's activity, and the create screen
        // is built here from that same intent.
        action!!.performClick()
        val edit = shadowOf(web.requireActivity()).nextStartedActivity
        val create = Robolectric.buildActivity(BookmarkCreateActivity::class.java, edit).setup().get()
        (create.binding as ActivityBookmarkCreateBinding).llFolder.performClick()
        // The folder row opens the picker for a result, so the request intent is kept in order to
        // hand that result back with receiveResult.
        val pick = shadowOf(create).nextStartedActivityForResult.intent
        val select = Robolectric.buildActivity(SelectBookmarkFolderActivity::class.java, pick).setup().get()
        val folders = select.folderAdapter as BookmarkTreeAdapter
        MainScreen.waitFor { folders.items.isNotEmpty() }
        (select.binding as SelectBookmarkBinding).ivTitleAdd.performClick()
        val newFolder = shadowOf(select).nextStartedActivityForResult.intent
        val folderScreen = Robolectric.buildActivity(CreateBookmarkFolderActivity::class.java, newFolder).setup().get()
        (folderScreen.binding as ActivityCreateBookmarkFolderBinding).edtName.setText("Work")
        (folderScreen.binding as ActivityCreateBookmarkFolderBinding).btnSave.performClick()
        MainScreen.waitFor { folderScreen.isFinishing }
        // RESULT_OK is handed to the picker by hand, and the test then waits for the picker's list
        // to show Work.
        shadowOf(select).receiveResult(newFolder, Activity.RESULT_OK, null)
        MainScreen.waitFor { folders.items.any { it.bookmark.name == "Work" } }
        val work = folders.items.first { it.bookmark.name == "Work" }.bookmark
        assertEquals(BookmarkType.FOLDER, work.type)

        val list = (select.binding as SelectBookmarkBinding).recyclerView
        // The list is laid out as in FolderMoveTest.pick, so that the Work row has a view holder
        // to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(folders.items.indexOfFirst { it.bookmark.name == "Work" })!!.itemView.performClick()
        MainScreen.waitFor { select.isFinishing }
        // The picker's own result code and intent are passed on to the create screen, whose title
        // then shows the chosen folder's name.
        shadowOf(create).receiveResult(pick, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertEquals("Work", (create.binding as ActivityBookmarkCreateBinding).tvTitle.text.toString())
        (create.binding as ActivityBookmarkCreateBinding).btnSave.performClick()
        MainScreen.waitFor { create.isFinishing }
        // The single stored row must have the new folder's folderId as its parentId, which shows
        // the bookmark was moved rather than saved a second time.
        assertEquals(listOf(work.folderId), stored().map { it.parentId })
    }

    @Test
    fun aPageAlreadyBookmarkedIsNotSavedAgain() {
        val web = webPage()
        ScreenUtils.scope.launch { checkBookmark(url, web, "Example") }
        MainScreen.waitFor { stored().isNotEmpty() }
        // The first call is awaited through its stored row before this one starts, so this call
        // finds the page already bookmarked; job.isCompleted then waits for it to end before the
        // names are compared.
        val job = ScreenUtils.scope.launch { checkBookmark(url, web, "Example again") }
        MainScreen.waitFor { job.isCompleted }
        assertEquals(listOf("Example"), stored().map { it.name })
    }
}
