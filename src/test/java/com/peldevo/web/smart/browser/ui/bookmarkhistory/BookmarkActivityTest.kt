/*
 * Drives the bookmarks and history screen through the same path the home page uses. Each test
 * seeds rows for the signed-in user and taps the home header's bookmarks item. It then builds
 * BookmarkActivity from the intent that MainActivity started. Helpers lay out a list at a fixed
 * size before tapping, wait until the bookmarks fragment has rows, and read row names. Tests work
 * through popups, confirm dialogs and child activities, handing each child's result back to the
 * screen by hand, and check both the visible rows and the database. Read SyncManager.enterRespId
 * only after openFromTheHomePage, since that call waits for the sign-in.
 */
package com.peldevo.web.smart.browser.ui.bookmarkhistory

import app.browser.fragment.MainScreen
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.room.util.performBlocking
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WebHistory
import app.adapters.WebHistoryItem
import app.adapters.WebHistoryQuery2
import app.billing.Prefs
import app.bookmark.BookmarkFragment
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.bookmark.TreeItem
import app.ui.ConfirmCancelDialog
import app.browser.fragment.WebFragment
import app.search.SearchFragment
import app.sync.SyncManager
import app.ui.binding.ActivityBookmarkBinding
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import androidx.core.view.isVisible
import app.bookmark.BookmarkTreeAdapter
import app.ui.binding.SelectBookmarkBinding
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import app.ui.binding.ActivityCreateBookmarkFolderBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.Screens
import java.time.Duration

/** The bookmarks and history screen as the browser's home page opens it: the bookmarks of the root folder, the history by day. */
@RunWith(RobolectricTestRunner::class)
class BookmarkActivityTest {
    /**
     * Taps the row at an adapter position; a nonzero [view] taps the child with that id inside the
     * row instead of the row itself.
     */
    private fun click(list: RecyclerView, position: Int, view: Int = 0) {
        // Measures and lays out the list at 1000x4000 px so its view holders exist. Without a
        // layout, findViewHolderForAdapterPosition returns null and the !! throws. The same
        // happens for a row that does not fit in the 4000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { if (view == 0) it else it.findViewById<View>(view)!! }.performClick()
    }

    /** The browser tab's home page, as a returning user sees it, and its bookmarks item (the header's fourth). */
    private fun openFromTheHomePage(seed: (uin: Long) -> Unit): BookmarkActivity {
        // Both flags are written before the activity is built, because setup() runs its create,
        // start and resume straight away.
        Prefs.put(true, "IS_AGREE")
        Prefs.put(true, "fcnwithstfg")
        // setup() takes MainActivity through create, start and resume, so its fragments are
        // attached when the next lines look for them.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first start of a run signs the device in (the stand-in server), and the rows are the user's: let it settle.
        repeat(30) { if (SyncManager.enterRespId == -1L) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
        // The wait loop stops after 30 rounds of at most 100 ms idle plus 20 ms sleep, so seed
        // receives whatever id is set by then, -1 included.
        seed(SyncManager.enterRespId)
        // first() throws if MainActivity has no WebFragment attached.
        val web = main.supportFragmentManager.fragments.filterIsInstance<WebFragment>().first()
        // Robolectric does not launch the activity this tap starts; it records the intent, which
        // the next line reads.
        web.binding.webHomeView.headerBinding.clItem3.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The started intent must carry index 0; a missing extra reads as -1 and fails the check.
        assertEquals(0, intent.getIntExtra(BookmarkActivity.KEY_INDEX, -1))
        // Building from the recorded intent gives BookmarkActivity the same extras the home page
        // sent.
        return Robolectric.buildActivity(BookmarkActivity::class.java, intent).setup().get()
    }

    /**
     * Polls until a BookmarkFragment is attached and its adapter holds at least one row. The
     * lambda keeps the last fragment it saw in page as a side effect, and that fragment is what
     * gets returned.
     */
    private fun bookmarksPage(screen: BookmarkActivity): BookmarkFragment {
        var page: BookmarkFragment? = null
        MainScreen.waitFor { page = screen.supportFragmentManager.fragments.filterIsInstance<BookmarkFragment>().firstOrNull(); page?.adapter?.items?.isNotEmpty() == true }
        return page!!
    }

    /**
     * Row names in adapter order; the cast throws if an item is not a TreeItem.
     */
    private fun rows(page: BookmarkFragment) = page.adapter.items.map { (it as TreeItem).bookmark.name }

    /**
     * Deletes a folder through its options popup and the confirm dialog, then opens the remaining
     * bookmark.
     */
    @Test
    fun bookmarksPageDeletesAFolderAndOpensABookmarkInTheBrowser() {
        val bookmarks = BrowserDB.getInstance().bookmarkDao()
        // Seeds one folder and one link, both with parentId "0", so both are rows of the root.
        val screen = openFromTheHomePage { uin ->
            bookmarks.insertBookmarks(listOf(WebHistoryItem(uin = uin, type = BookmarkType.FOLDER, name = "Work", url = "", iconBgColor = 0, parentId = "0"),
                WebHistoryItem(uin = uin, type = BookmarkType.URL, name = "Example", url = "https://example.com/", iconBgColor = 0, parentId = "0")))
        }
        // Read after the screen opened, once the sign-in loop has settled the id.
        val uin = SyncManager.enterRespId
        val page = bookmarksPage(screen)

        // A folder's options (its more button): delete (asked first), edit, select.
        click(page.binding.recyclerView, rows(page).indexOf("Work"), R.id.iv_more)
        // Calls the popup's listener with option 0, delete, instead of tapping the popup's row.
        page.optionsPopup!!.onSelectedListener!!.invoke(page.binding.recyclerView, 0)
        // Runs the posted transaction so the confirm dialog is attached; otherwise the lookup by
        // tag gives null and the cast throws.
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.findFragmentByTag("bookmark_confirm") as ConfirmCancelDialog).binding.btnConfirm.performClick()
        // The adapter drops the folder as soon as the delete is confirmed; the database delete is
        // awaited separately on the next line.
        assertEquals(listOf("Example"), rows(page))
        // Waits until the user has no folder left with status EXIST.
        MainScreen.waitFor { bookmarks.getFoldersForSync(uin, DeleteStatus.EXIST, false).isEmpty() }

        // A bookmark's first option opens it in the browser and closes the screen.
        click(page.binding.recyclerView, 0)
        page.optionsPopup!!.onSelectedListener!!.invoke(page.binding.recyclerView, 0)
        // Option 0 opened the link and finished the screen.
        assertTrue(screen.isFinishing)
    }

    /** Edit mode: rows picked (a folder's select option, then taps) move to the folder chosen in the picker; the folder opens. */
    @Test
    fun pickedBookmarksMoveIntoAFolderThatOpensToShowThem() {
        // Same seed as the first test: "Work" and "Example" at the root.
        val screen = openFromTheHomePage { uin ->
            BrowserDB.getInstance().bookmarkDao().insertBookmarks(listOf(WebHistoryItem(uin = uin, type = BookmarkType.FOLDER, name = "Work", url = "", iconBgColor = 0, parentId = "0"),
                WebHistoryItem(uin = uin, type = BookmarkType.URL, name = "Example", url = "https://example.com/", iconBgColor = 0, parentId = "0")))
        }
        val page = bookmarksPage(screen)
        val bar = screen.binding as ActivityBookmarkBinding
        click(page.binding.recyclerView, rows(page).indexOf("Work"), R.id.iv_more)
        // Option index 2 is select, the third entry after delete and edit; it puts the page in
        // edit mode and shows the bottom bar.
        page.optionsPopup!!.onSelectedListener!!.invoke(page.binding.recyclerView, 2)
        assertTrue(bar.clEdtBom.isVisible)
        // In edit mode, taps pick rows instead of opening them. After the move only "Work" remains
        // at the root, so "Example" is among the picked rows.
        click(page.binding.recyclerView, rows(page).indexOf("Work"))
        click(page.binding.recyclerView, rows(page).indexOf("Example"))

        // The move button starts the folder picker; the picked rows are moved only when the
        // picker's result comes back.
        bar.tvMove.performClick()
        val asked = shadowOf(screen).nextStartedActivity
        val picker = Robolectric.buildActivity(SelectBookmarkFolderActivity::class.java, asked).setup().get()
        // The cast ties the test to the picker's adapter being a BookmarkTreeAdapter.
        val folders = picker.folderAdapter as BookmarkTreeAdapter
        // Waits until the picker's list holds two items before looking up "Work" in it.
        MainScreen.waitFor { folders.items.size == 2 }
        click((picker.binding as SelectBookmarkBinding).recyclerView, folders.items.indexOfFirst { it.bookmark.name == "Work" })
        // Choosing a folder makes the picker set its result and finish.
        MainScreen.waitFor { picker.isFinishing }
        // Robolectric does not return results between activities on its own, so the picker's
        // result code and intent are handed to the screen here.
        shadowOf(screen).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // After the move the root reloads with "Work" as its only row.
        MainScreen.waitFor { rows(page) == listOf("Work") }
        // A finished move leaves edit mode and hides the bottom bar.
        assertFalse(bar.clEdtBom.isVisible)

        // The folder opens to show it (the new-folder button is the root's); back shows the root again.
        click(page.binding.recyclerView, 0)
        MainScreen.waitFor { rows(page) == listOf("Example") }
        // Inside a folder the add button is INVISIBLE, so it still takes its space in the bar.
        assertEquals(View.INVISIBLE, bar.ivAdd.visibility)
        // Back inside a folder climbs to the root instead of finishing the screen; the next lines
        // check both halves.
        screen.onBackPressed()
        MainScreen.waitFor { rows(page) == listOf("Work") }
        assertFalse(screen.isFinishing)
    }

    /** The add button's new folder, once saved, shows on the bookmarks page without opening the screen again. */
    @Test
    fun aFolderMadeWithTheAddButtonShowsAtOnce() {
        // Seeds a single link at the root, so the list starts with one row.
        val screen = openFromTheHomePage { uin -> BrowserDB.getInstance().bookmarkDao().insertBookmarks(listOf(
            WebHistoryItem(uin = uin, type = BookmarkType.URL, name = "Example", url = "https://example.com/", iconBgColor = 0, parentId = "0"))) }
        val page = bookmarksPage(screen)
        (screen.binding as ActivityBookmarkBinding).ivAdd.performClick()
        // The add button's click starts the new folder form; the test builds it from that intent.
        val asked = shadowOf(screen).nextStartedActivity
        val create = Robolectric.buildActivity(CreateBookmarkFolderActivity::class.java, asked).setup().get()
        val form = create.binding as ActivityCreateBookmarkFolderBinding
        form.edtName.setText("Travel")
        // Saving a named form makes the folder and finishes the activity with a result.
        form.btnSave.performClick()
        MainScreen.waitFor { create.isFinishing }
        // Hands the form's result to the bookmarks screen, which reloads the page without being
        // reopened.
        shadowOf(screen).receiveResult(asked, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        MainScreen.until { rows(page).size == 2 }
        // Sorted, because the check is only that both rows are there, not their order.
        assertEquals(listOf("Example", "Travel"), rows(page).sorted())
    }

    /** The new folder form, untouched: a tap on Save makes no folder, and the form stays. */
    @Test
    fun theNewFolderFormSavesNothingWithoutAName() {
        // An empty seed leaves the user with no bookmarks or folders.
        val screen = openFromTheHomePage { }
        (screen.binding as ActivityBookmarkBinding).ivAdd.performClick()
        val create = Robolectric.buildActivity(CreateBookmarkFolderActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val save = (create.binding as ActivityCreateBookmarkFolderBinding).btnSave
        // The same time serves as both down time and event time of the two events.
        val t = SystemClock.uptimeMillis()
        // Sends a real down and up at (1, 1) rather than calling performClick, so the tap goes
        // through the button's touch handling.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) save.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, 1f, 0))
        Screens.settle(1)
        // With the name left empty, Save keeps the form open.
        assertFalse(create.isFinishing)
        // No folder with status EXIST exists for the user.
        assertEquals(emptyList<String>(), BrowserDB.getInstance().bookmarkDao().getFoldersForSync(SyncManager.enterRespId, DeleteStatus.EXIST, false).map { it.name })
    }

    /**
     * Covers the bookmarks page, history grouped by day, the history filter, deleting one page,
     * and clearing all history.
     */
    @Test
    fun homePageOpensBookmarksAndHistoryByDayWhichFiltersAndWhereADeletedPageLeavesItsDay() {
        val history = BrowserDB.getInstance().historyDao()
        // "Inside" has Work's uuid as its parentId, so it sits inside the folder and never shows
        // among the root rows.
        val screen = openFromTheHomePage { uin ->
            val work = WebHistoryItem(uin = uin, type = BookmarkType.FOLDER, name = "Work", url = "", iconBgColor = 0, parentId = "0")
            BrowserDB.getInstance().bookmarkDao().insertBookmarks(listOf(work,
                WebHistoryItem(uin = uin, type = BookmarkType.URL, name = "Example", url = "https://example.com/", iconBgColor = 0, parentId = "0"),
                WebHistoryItem(uin = uin, type = BookmarkType.URL, name = "Inside", url = "https://inside.example/", iconBgColor = 0, parentId = work.uuid)))
            // Three history pages: now, one second earlier, and two days earlier (2 × 86,400,000
            // ms).
            val now = System.currentTimeMillis()
            listOf("https://a.example/" to now, "https://b.example/" to now - 1000, "https://old.example/" to now - 2 * 86_400_000L).forEach { (url, time) ->
                val page = WebHistory().apply { timestamp = uin; language = url; query = url; startedAt = time }
                // Inserts through the DAO's generated insert adapter on a writable connection
                // inside a transaction.
                performBlocking(history.database, false, true) { history.__insertAdapterOfWebHistoryItem.insert(it, page) }
            }
        }
        val uin = SyncManager.enterRespId
        val page = bookmarksPage(screen)
        // Only the root's two rows show; "Inside" stays in its folder.
        assertEquals(listOf("Example", "Work"), rows(page).sorted())

        (screen.binding as ActivityBookmarkBinding).tvHistory.performClick()
        var historyPage: SearchFragment? = null
        // Same polling as bookmarksPage: keeps the last SearchFragment seen until its adapter has
        // rows.
        MainScreen.waitFor { historyPage = screen.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull(); historyPage?.adapter?.items?.isNotEmpty() == true }
        val list = historyPage!!.adapter
        // Level 0 is a day header and level 1 a page. Today's header comes first with its two
        // pages, then the older day's header with its one page: [0,1,1,0,1].
        assertEquals(listOf(0, 1, 1, 0, 1), list.items.map { it.level })
        historyPage!!.binding.etSearch.setText("B.EXAMPLE")
        // Only page rows are checked; headers left by the filter are not asserted.
        assertEquals(listOf("https://b.example/"), list.items.filter { it.level == 1 }.map { it.query })
        historyPage!!.binding.etSearch.setText("")
        // Clearing the text brings back the full list with its headers.
        assertEquals(listOf(0, 1, 1, 0, 1), list.items.map { it.level })

        // Position 4 is the last row, the older day's only page.
        click(historyPage!!.binding.rvHistory, 4)
        MainScreen.waitFor { historyPage!!.dialog?.isShowing == true }
        // Option 0 deletes the page. Its day then has no pages, so that header goes too, leaving
        // [0,1,1].
        historyPage!!.dialog!!.onSelectedListener!!.invoke(historyPage!!.binding.rvHistory, 0)
        assertEquals(listOf(0, 1, 1), list.items.map { it.level })
        // The database keeps the two remaining pages for the user with status EXIST.
        MainScreen.waitFor { performBlocking(history.database, true, false, WebHistoryQuery2(history, uin, DeleteStatus.EXIST)).size == 2 }

        // The history page's delete button, confirmed, clears the history.
        (screen.binding as ActivityBookmarkBinding).ivDelete.performClick()
        // Runs the posted transaction so the confirm dialog exists before its button is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        historyPage!!.dialogFragment!!.binding.btnConfirm.performClick()
        // The list empties as soon as the clear is confirmed, and the next line waits for the
        // database to empty.
        assertEquals(emptyList<Int>(), list.items.map { it.level })
        MainScreen.waitFor { performBlocking(history.database, true, false, WebHistoryQuery2(history, uin, DeleteStatus.EXIST)).isEmpty() }
    }
}
