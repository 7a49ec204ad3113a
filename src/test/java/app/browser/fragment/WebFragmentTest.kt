package app.browser.fragment

import android.content.Intent
import android.view.View
import android.os.Bundle
import android.webkit.WebView
import app.browser.menu.WebMenuSheet
import app.tabs2.TabManager
import app.ui.binding.SearchActivityBinding
import com.peldevo.web.smart.browser.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The browser tab of the main screen: an address typed in, the history it writes, the bars' buttons. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun typedAddressLoadsInTheTabLandsInHistoryAndTheBarsAct() {
        val (main, web) = MainScreen.start()
        web.binding.webHomeView.headerBinding.headerSearchBar.binding.llBg.performClick()
        val search = MainScreen.next(SearchActivity::class.java)
        val bar = (search.binding as SearchActivityBinding).searchBar.binding
        bar.etSearch.setText("example.org")
        bar.tvAction.performClick()
        MainScreen.idle()
        assertTrue(search.isFinishing)
        main.pause().resume()
        MainScreen.idle()
        val page = TabManager.browserPage!!
        val webView = page.webView!!
        assertEquals("http://example.org", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.binding.rlWeb.visibility)
        page.chromeClient.onReceivedTitle(webView, "Example Domain")
        val visit = "Example Domain|http://example.org|EXIST"
        assertTrue(MainScreen.rows("select name, url, deleteStatus from webhistory") { visit in it }.contains(visit))

        web.binding.topNaviBar.binding.ivShare.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals("http://example.org", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        web.binding.topNaviBar.binding.ivRefresh.performClick()
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // Back on a page with no history of its own goes to the home page.
        web.binding.bottomNaviBar.binding.ivGoBack.performClick()
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
        page.webClient.onPageStarted(webView, "about:blank", null)
        MainScreen.idle()
        assertEquals(View.VISIBLE, web.binding.webHomeView.visibility)
    }

    @Test
    fun anAddressOpensAsItIsAndOtherTextAsASearch() {
        val (main, _) = MainScreen.start()
        val webView = TabManager.browserPage!!.webView!!
        main.get().onQuerySubmitted("example.org/a")
        main.pause().resume()
        MainScreen.idle()
        assertEquals("http://example.org/a", shadowOf(webView).lastLoadedUrl)
        main.get().onQuerySubmitted("red apples")
        main.pause().resume()
        MainScreen.idle()
        val searched = shadowOf(webView).lastLoadedUrl
        assertTrue(searched, searched.startsWith("http") && searched.contains("red"))
    }

    @Test
    fun aLongPressOnAnImageOrALinkOpensThePagesMenuForIt() {
        val (main, _) = MainScreen.start()
        val page = TabManager.browserPage!!
        val webView = page.webView!!
        fun menu() = main.get().supportFragmentManager.fragments.filterIsInstance<WebMenuSheet>().last()

        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://example.org/a.png"))
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        MainScreen.idle()
        assertEquals("http://example.org/a.png", menu().imageUrl)

        // The WebView answers the link request (requestFocusNodeHref) with the link's url and title.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.org/b"))
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        page.handler.obtainMessage(0).apply { data = Bundle().apply { putString("url", "http://example.org/b"); putString("title", "B") } }.sendToTarget()
        MainScreen.idle()
        assertEquals("http://example.org/b", menu().linkUrl)
        assertEquals("B", menu().selectedText)
    }
}
