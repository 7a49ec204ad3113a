/*
 * Opens the page menu and the long-press sheet of MainActivity's browser tab under Robolectric
 * after loading example.org, then presses the menu's rows one at a time through menuRow. Each
 * press waits out the tool button's click throttle, opens BrowserMenuFragment again and clicks the
 * row chosen from its binding. The effects are read from BookmarkCache, from the BookmarkActivity
 * that was started and from TabManager.privateMode. The last test puts the tab into private mode,
 * so it moves the tab back at its end.
 */
package app.browser.menu

import android.webkit.WebView
import app.browser.fragment.MainScreen
import app.tabs2.TabManager
import android.content.Intent
import app.browser.fragment.WebFragment
import bookmarks.BookmarkCache
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.search.SearchFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The page's menus: the bottom bar's tool button opens the page menu; a long press on an image opens the long-press sheet. */
@RunWith(RobolectricTestRunner::class)
class BrowserMenuFragmentTest {
    @Test
    fun toolButtonAndLongPressOpenTheirMenus() {
        val (main, web) = MainScreen.start()
        val activity = main.get()
        activity.onQuerySubmitted("example.org")
        main.pause().resume()
        MainScreen.idle()
        web.binding.bottomNaviBar.binding.ivTool.performClick()
        MainScreen.idle()
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<BrowserMenuFragment>().single()
        // The checked state is compared with TabManager.privateMode as it stands when the test
        // runs, not with a fixed value.
        assertEquals(TabManager.privateMode, menu.binding.m.isChecked)

        val webView = TabManager.browserPage!!.webView!!
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://example.org/a.png"))
        // Calling the listener the program set on the WebView acts as the long press, and the hit
        // test result set just before makes it land on an image.
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        MainScreen.idle()
        // single() fails if the sheet was not added, or was added more than once.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<WebMenuSheet>().single()
        assertEquals("http://example.org/a.png", sheet.imageUrl)
    }

    /**
     * Each call opens a fresh BrowserMenuFragment; single() fails the test if an earlier menu is
     * still attached after its row was clicked.
     */
    private fun menuRow(activity: androidx.fragment.app.FragmentActivity, web: WebFragment, row: (app.ui.binding.BrowserMenuBinding) -> android.view.View) {
        Thread.sleep(510) // the tool button takes one click in 500 ms (of the clock, not the looper's)
        web.binding.bottomNaviBar.binding.ivTool.performClick()
        MainScreen.idle()
        row(activity.supportFragmentManager.fragments.filterIsInstance<BrowserMenuFragment>().single().binding).performClick()
        MainScreen.idle()
    }

    /** The page menu's rows: add bookmark stores the page, history opens the history page with the visit, the private row moves the page to private mode. */
    @Test
    fun menuRowsBookmarkOpenHistoryAndGoPrivate() {
        val (main, web) = MainScreen.start()
        val activity = main.get()
        activity.onQuerySubmitted("example.org")
        main.pause().resume()
        MainScreen.idle()
        val webView = TabManager.browserPage!!.webView!!
        // The title is reported by hand, as the WebView would report it; the history check below
        // expects the visit to be stored with it.
        TabManager.browserPage!!.chromeClient.onReceivedTitle(webView, "Example Domain")

        menuRow(activity, web) { it.d }
        // until does not fail on timeout, so it is the assertion on the next line that fails the
        // test if the bookmark never appears.
        MainScreen.until { BookmarkCache.isBookmarked("http://example.org") }
        assertTrue(BookmarkCache.isBookmarked("http://example.org"))

        menuRow(activity, web) { it.i }
        val history: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(BookmarkActivity::class.java.name, history.component!!.className)
        // An index of 1 is expected, against the default of 0 when the extra is absent.
        assertEquals(1, history.getIntExtra(BookmarkActivity.KEY_INDEX, 0))
        val screen = Robolectric.buildActivity(BookmarkActivity::class.java, history).setup().get()
        // Only level-1 items of the SearchFragment's adapter are counted. firstOrNull and orEmpty
        // make the lambda give an empty list while the fragment or its adapter is not there yet,
        // so waitFor keeps polling instead of failing.
        val visits = { screen.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull()?.adapter?.items.orEmpty().filter { it.level == 1 } }
        MainScreen.waitFor { visits().isNotEmpty() }
        assertEquals(listOf("http://example.org"), visits().map { it.query })

        // The private row leaves TabManager.privateMode set; moveTabToMode(false) below puts it
        // back so the mode is not left on for whatever runs next.
        menuRow(activity, web) { it.j }
        assertTrue(TabManager.privateMode)
        TabManager.moveTabToMode(false)
    }
}
