package app.browser.fragment

import android.view.View
import app.tabs2.TabManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Find in page: the bar opens over the page, shows the web view's match count, and closes. */
@RunWith(RobolectricTestRunner::class)
class PageSearchBarTest {
    @Test
    fun findBarShowsTheMatchCountAndCloses() {
        val (main, web) = MainScreen.start()
        main.get().onQuerySubmitted("example.org")
        main.pause().resume()
        MainScreen.idle()
        web.uiController.handleSearchAction(0, 0, 0)
        val bar = web.binding.pageSearchBar
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, web.binding.bottomNaviBar.visibility)
        bar.binding.edtContent.setText("exam")
        // The web view reports its matches to the listener the program gave it.
        app.webview.BidSession(TabManager.browserPage!!).onFindResultReceived(1, 3, true)
        assertEquals("2/3", bar.binding.tvCount.text.toString())
        bar.binding.ivClose.performClick()
        MainScreen.idle()
        assertEquals(View.GONE, bar.visibility)
        assertEquals(View.VISIBLE, web.binding.bottomNaviBar.visibility)
    }
}
