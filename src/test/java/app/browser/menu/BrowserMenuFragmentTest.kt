package app.browser.menu

import android.webkit.WebView
import app.browser.fragment.MainScreen
import app.tabs2.TabManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
        assertEquals(TabManager.privateMode, menu.binding.m.isChecked)

        val webView = TabManager.browserPage!!.webView!!
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://example.org/a.png"))
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        MainScreen.idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<WebMenuSheet>().single()
        assertEquals("http://example.org/a.png", sheet.imageUrl)
    }
}
