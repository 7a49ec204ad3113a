package app.browser.menu

import android.net.Uri
import android.webkit.WebResourceRequest
import app.browser.fragment.MainScreen
import app.download.FileServer
import app.download.prepareDevice
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Videos that a page plays: the sniffer finds them, the page's download button opens the detect sheet, its download fetches them. */
@RunWith(RobolectricTestRunner::class)
class PageVideoDownloadTest {
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun twoVideosOfThePageAreDownloadedFromTheDetectSheet() {
        val videos = mapOf("/v/one.mp4" to ByteArray(150_000) { (it % 13).toByte() }, "/v/two.mp4" to ByteArray(90_000) { (it % 7).toByte() })
        // A host that sends a chunk each 30 ms, as over a network: the rows are saved while the files come.
        val server = FileServer(videos + ("/page" to "<html></html>".toByteArray()), chunkDelayMs = 30)
        prepareDevice()
        val (main, web) = MainScreen.start()
        val page = TabManager.browserPage!!
        val webView = page.webView!!
        webView.loadUrl(server.url("/page"))
        page.webClient.onPageStarted(webView, server.url("/page"), null)
        for (path in videos.keys) page.webClient.shouldInterceptRequest(webView, request(server.url(path)))
        assertTrue(FileServer.waitFor { web.detectedCount == 2 })

        web.binding.llDownload.performClick()
        val sheet = { main.get().supportFragmentManager.fragments.filterIsInstance<DetectDialog>().firstOrNull() }
        // Its list and buttons are set up once the videos' saved states are read.
        assertTrue(FileServer.waitFor { sheet()?.hasResumed == true && sheet()!!.items.size == 2 })
        sheet()!!.binding.tvFreeDownload.performClick()

        for ((path, bytes) in videos) {
            val url = server.url(path)
            val row = { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url) } }
            assertTrue(path, FileServer.waitFor { row()?.level == 4 })
            assertArrayEquals(bytes, File(row()!!.displayName!!).readBytes())
        }
        server.stop()
    }
}
