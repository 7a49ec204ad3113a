/*
 * Signs in account 41 through Prefs before each test and sets the sync setting to 15. The tests
 * then open SyncActivity from the Me page's account row and exercise sync, a per-kind setting,
 * logout, and unregister. Database and direct server calls run on a separate thread through
 * background and are joined before checking. Sync completion is detected by the sync button being
 * enabled again. Results are read back from both BrowserDB and the server.
 */
package com.peldevo.web.smart.browser.ui.mine.login

import app.adapters.WebHistoryItem
import app.api.ApiClient
import app.api.ArticleSetItem
import app.api.StartTimeList
import app.api.StartTimeRequest
import app.api.UserInfo
import app.billing.Prefs
import app.bookmark.BookmarkType
import app.sync.SyncManager
import app.login.StandInServer
import app.ui.ConfirmCancelDialog
import com.google.gson.Gson
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.mine.MePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** The sync page of a signed-in user (account 41), reached from the Me page's account row. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @Before
    fun signedIn() {
        // Saving the user model under ENTER_RESP_MODEL makes the program start as user 41, so the
        // account row leads to the sync page.
        Prefs.saveObj(Gson().fromJson("""{"user":{"id":41,"user_type":1,"third_account_name":"Ann"}}""", UserInfo::class.java), "ENTER_RESP_MODEL")
        // Turning bookmarks off later moves 15 to 14, so bookmarks use the bit worth 1.
        SyncManager.setSyncSetting(15)
    }

    /** Work the program keeps off the main thread (its database, plain server calls). */
    private fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        // The result is set on the worker thread; join makes it visible here before it is read.
        thread { result = runCatching(block) }.join()
        // getOrThrow rethrows any failure of the block on the test thread, so the test fails on
        // it.
        return result!!.getOrThrow()
    }

    private fun openSync(): SyncActivity {
        MePage.open().binding.llAccount.performClick()
        val next = MePage.nextScreen()!!
        assertEquals(SyncActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(SyncActivity::class.java, next).setup().get()
    }

    private fun sync(page: SyncActivity) {
        page.binding.llSync.performClick()
        // The button is disabled as soon as it is tapped, so waiting for it to be enabled again
        // marks the end of the sync.
        assertFalse(page.binding.llSync.isEnabled)
        assertTrue(MePage.idleUntil { page.binding.llSync.isEnabled })
    }

    private fun localBookmark(url: String) = background {
        // The bookmark belongs to user 41, so only this account's sync sees it.
        BrowserDB.getInstance().bookmarkDao().insertBookmark(
            WebHistoryItem(41, BookmarkType.URL, name = "Local", url = url, iconBgColor = 0, parentId = "", updateTime = System.currentTimeMillis()))
    }

    private fun serverBookmarks() = background {
        // The chain of non-null assertions makes a missing body or list fail the test.
        ApiClient.service().fetchBookmarks(StartTimeRequest(0, 1)).execute().body()!!.data!!.sets!!.map { it.url }
    }

    @Test
    fun syncUploadsALocalBookmarkAndBringsDownTheServers() {
        // Another device of the account put a bookmark on the server.
        val remote = ArticleSetItem().apply { uuid = "remote-1"; name = "Remote"; url = "https://remote.example/"; parentId = ""; createTime = 1L }
        // The bookmark is put on the server directly, before the page opens, and only the sync can
        // bring it down.
        background { ApiClient.service().addBookmark(StartTimeList().apply { list = arrayListOf(remote) }).execute() }
        localBookmark("https://local.example/")

        sync(openSync())

        assertTrue("https://local.example/" in serverBookmarks())
        // Both directions are checked: the local bookmark reached the server and the remote one
        // reached the database.
        assertNotNull(background { BrowserDB.getInstance().bookmarkDao().findByUrl(41, "https://remote.example/") })
    }

    @Test
    fun aKindSwitchedOffInTheSettingsIsNotSynced() {
        val page = openSync()
        page.binding.llSyncSetting.performClick()
        val settings = Robolectric.buildActivity(SyncSettingActivity::class.java, MePage.nextScreen()).setup().get()
        assertTrue(settings.binding.ivCheckBookmark.isSelected)
        settings.binding.llSyncBookmark.performClick()
        assertFalse(settings.binding.ivCheckBookmark.isSelected)
        // 15 with the bookmark bit cleared is 14.
        assertEquals(14, SyncManager.syncSetting)
        // The setting is stored under a key ending in the user's id. The default of 15 makes a
        // missing key fail the check.
        assertEquals(14, Prefs.getInt("KEY_SYNC_SETTING41", 15))

        localBookmark("https://kept-local.example/")
        sync(page)
        // The sync still runs, but the bookmark kind that was switched off is not uploaded.
        assertFalse("https://kept-local.example/" in serverBookmarks())
    }

    @Test
    fun logoutLeavesAGuestOfTheSameIdAndClosesTheSyncPage() {
        val page = openSync()
        page.binding.llLogout.performClick()
        assertTrue(MePage.idleUntil { page.isFinishing })
        // Logging out sets the user type to 0 but keeps id 41.
        assertEquals(0, SyncManager.userType)
        assertEquals(41L, SyncManager.enterRespId)
    }

    @Test
    fun unregisterAfterItsConfirmationSignsOutAndDropsTheAccountsData() {
        localBookmark("https://gone.example/")
        val page = openSync()
        page.binding.llUnregister.performClick()
        MePage.idle()
        // Unregister first asks through a ConfirmCancelDialog, and only its confirm button goes
        // on.
        page.supportFragmentManager.fragments.filterIsInstance<ConfirmCancelDialog>().single().binding.btnConfirm.performClick()
        assertTrue(MePage.idleUntil { page.isFinishing })

        // The confirmed unregister sends a request to sign/logout.
        assertTrue(StandInServer.server.received("sign/logout").isNotEmpty())
        // The account's local bookmark is gone from the database.
        assertNull(background { BrowserDB.getInstance().bookmarkDao().findByUrl(41, "https://gone.example/") })
        // The install is registered again, as a new guest.
        assertTrue(MePage.idleUntil { SyncManager.enterRespId > 0 && SyncManager.enterRespId != 41L })
        assertEquals(0, SyncManager.userType)
    }
}
