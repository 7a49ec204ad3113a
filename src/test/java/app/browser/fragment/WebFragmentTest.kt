package app.browser.fragment

import android.content.Intent
import android.view.View
import android.os.Bundle
import android.webkit.WebView
import android.content.ClipboardManager
import app.browser.menu.WebMenuSheet
import app.download.FileServer
import app.download.list.DownloadTipsDialog
import app.download.prepareDevice
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import app.tabs2.TabManager
import app.ui.binding.SearchActivityBinding
import com.peldevo.web.smart.browser.ui.search.SearchActivity
import com.peldevo.web.smart.browser.ui.tab.SwitchTabActivity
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
        // The tabs button opens the tab switcher once the tab's thumbnail is saved, each time it is pressed.
        repeat(2) {
            Thread.sleep(510) // a bar button takes one click in 500 ms (of the clock, not the looper's)
            web.binding.bottomNaviBar.binding.llTabSwitcher.performClick()
            MainScreen.waitFor { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(SwitchTabActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }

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

    /** The page's long-press menu for an image (share it, download it) and for a link (copy it, copy its text). */
    @Test
    fun aLongPressOnAnImageOrALinkOpensThePagesMenuForIt() {
        val png = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val server = FileServer(mapOf("/a.png" to png))
        val image = server.url("/a.png")
        prepareDevice()
        val (main, _) = MainScreen.start()
        val page = TabManager.browserPage!!
        val webView = page.webView!!
        fun menu() = main.get().supportFragmentManager.fragments.filterIsInstance<WebMenuSheet>().last()
        fun pressImage() {
            shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image))
            shadowOf(webView).onLongClickListener.onLongClick(webView)
            MainScreen.idle()
        }

        pressImage()
        assertEquals(image, menu().imageUrl)
        // The image, once shown, is kept in the cache and shared from there.
        assertTrue(FileServer.waitFor { menu().imageFileName != null })
        val cached = menu().imageFileName
        menu().binding().tvShareImage.performClick()
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(cached, shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        // Its download goes the way of a download the page offers: the download sheet for the image.
        pressImage()
        menu().binding().tvDownload.performClick()
        val sheet = { main.get().supportFragmentManager.fragments.filterIsInstance<DownloadTipsDialog>().firstOrNull() }
        assertTrue(FileServer.waitFor { sheet()?.view != null })

        // The WebView answers the link request (requestFocusNodeHref) with the link's url and title.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.org/b"))
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        page.handler.obtainMessage(0).apply { data = Bundle().apply { putString("url", "http://example.org/b"); putString("title", "B") } }.sendToTarget()
        MainScreen.idle()
        assertEquals("http://example.org/b", menu().linkUrl)
        assertEquals("B", menu().selectedText)
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        menu().binding().tvCopyLink.performClick()
        assertEquals("http://example.org/b", clipboard.primaryClip!!.getItemAt(0).text)
        server.stop()
    }
}
