/*
 * Drives the main screen's browser tab through a page whose player requests videos from a local
 * FileServer: pageFinding loads the page, hands each video URL to the web client's request
 * interceptor and waits until detectedCount matches. Each test then taps the page's download
 * button; with two videos it waits for a resumed DetectDialog holding both items and taps its
 * buttons or rows, and with one video no sheet may appear. Outcomes are read from each URL's
 * download row, polled off the main thread, and from the bytes in DownloadService's folder.
 */
package app.browser.menu

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.browser.fragment.MainScreen
import app.download.FileServer
import app.download.prepareDevice
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Videos that a page plays (a file and a stream): the sniffer finds them, the page's download button downloads them, through the detect sheet when there are several. */
@RunWith(RobolectricTestRunner::class)
class PageVideoDownloadTest {
    /**
     * A plain sub-resource GET with no gesture, redirect or headers, as a player's fetch reaches
     * shouldInterceptRequest; only the URL differs between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The main screen's tab on a page of [server] whose player requests [paths], and the sniffer's count once it has them. */
    private fun pageFinding(server: FileServer, paths: List<String>): Pair<com.peldevo.web.smart.browser.ui.main.MainActivity, app.browser.fragment.WebFragment> {
        // Runs before the screen starts, and empties shared storage, so files left by an earlier
        // test cannot shift this test's file names.
        prepareDevice()
        val (main, web) = MainScreen.start()
        val page = TabManager.browserPage!!
        val webView = page.webView!!
        webView.loadUrl(server.url("/page"))
        // Called by hand before any request is intercepted, so the client has seen this page start
        // when the video URLs arrive.
        page.webClient.onPageStarted(webView, server.url("/page"), null)
        for (path in paths) page.webClient.shouldInterceptRequest(webView, request(server.url(path)))
        // waitFor pumps the main looper for up to 150 s; a false result fails the test here rather
        // than later at the sheet.
        assertTrue(FileServer.waitFor { web.detectedCount == paths.size })
        return main.get() to web
    }

    /**
     * Looks a row up by URL alone, off the main thread because Room refuses main-thread reads; it
     * is null until the download has a row, hence the ?.level checks.
     */
    private fun row(url: String) = FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url) }

    @Test
    fun anMp4AndAnM3u8OfThePageAreDownloadedFromTheDetectSheet() {
        // 150,000 bytes cycling through 0 to 12, sent in 19 chunks of at most 8,192, so a lost or
        // reordered chunk fails the byte compare.
        val mp4 = ByteArray(150_000) { (it % 13).toByte() }
        // Segments of 7,520 and 5,640 bytes whose 188-byte packets each begin with 0x47, the
        // MPEG-TS sync byte; the second's other bytes are 2, so the 13,160-byte merge must hold
        // them in playlist order.
        val first = ByteArray(188 * 40) { 0x47 }
        val second = ByteArray(188 * 30) { if (it % 188 == 0) 0x47 else 2 }
        val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:3.0,\nseg1.ts\n#EXT-X-ENDLIST\n"
        val server = FileServer(mapOf("/v/lesson1.mp4" to mp4, "/v/index.m3u8" to playlist.toByteArray(), "/v/seg0.ts" to first,
            "/v/seg1.ts" to second, "/page" to "<html></html>".toByteArray()))
        val (main, web) = pageFinding(server, listOf("/v/lesson1.mp4", "/v/index.m3u8"))

        web.binding.llDownload.performClick()
        // Looked up afresh on each call, since the sheet may not be attached yet when the tap
        // returns.
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<DetectDialog>().firstOrNull() }
        // Its list and buttons are set up once the videos' saved states are read.
        assertTrue(FileServer.waitFor { sheet()?.hasResumed == true && sheet()!!.items.size == 2 })
        // No row is ticked first, so both videos being downloaded shows the sheet opens with every
        // item chosen.
        sheet()!!.binding.tvFreeDownload.performClick()

        // The mp4 keeps its name; the stream's segments are fetched and merged into an mp4 of the stream's name.
        assertTrue(FileServer.waitFor { row(server.url("/v/lesson1.mp4"))?.level == 4 && row(server.url("/v/index.m3u8"))?.level == 4 })
        assertArrayEquals(mp4, File(DownloadService.downloadDir, "lesson1.mp4").readBytes())
        val merged = File(DownloadService.downloadDir).walk().single { it.name == "index.mp4" }
        assertArrayEquals(first + second, merged.readBytes())
        server.stop()
    }

    @Test
    fun aSheetRowsMarkShowsWhetherItIsChosenAndATapChangesIt() {
        val server = FileServer(mapOf("/v/a.mp4" to ByteArray(9_000), "/v/b.mp4" to ByteArray(9_000), "/page" to "<html></html>".toByteArray()))
        val (main, web) = pageFinding(server, listOf("/v/a.mp4", "/v/b.mp4"))
        web.binding.llDownload.performClick()
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<DetectDialog>().firstOrNull() }
        assertTrue(FileServer.waitFor { sheet()?.hasResumed == true && sheet()!!.items.size == 2 })
        val list = sheet()!!.binding.rvInfo
        // Idles the looper so a rebind after a tap has landed, then reads the fill colour of the
        // first row's select mark in its current state.
        val mark = { shadowOf(Looper.getMainLooper()).idle(); ((list.findViewHolderForAdapterPosition(0) as VideoItemHolder).binding.ivSelect.drawable.current as GradientDrawable).color!!.defaultColor }
        val chosen = mark()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNotEquals(chosen, mark())
        server.stop()
    }

    @Test
    fun aDownloadedVideoShowsTheNameItWasSavedUnderWhenTheSheetOpensAgain() {
        val server = FileServer(mapOf("/v/a.mp4" to ByteArray(9_000), "/v/b.mp4" to ByteArray(9_000), "/page" to "<html></html>".toByteArray()))
        val (main, web) = pageFinding(server, listOf("/v/a.mp4", "/v/b.mp4"))
        // A file of that name is already there, so the download is saved under another name.
        File(DownloadService.downloadDir, "a.mp4").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1))
        // Skips a sheet being removed, so after the reopen below the dismissed first sheet is not
        // picked up.
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<DetectDialog>().firstOrNull { !it.isRemoving } }
        web.binding.llDownload.performClick()
        assertTrue(FileServer.waitFor { sheet()?.hasResumed == true && sheet()!!.items.size == 2 })
        sheet()!!.binding.tvFreeDownload.performClick()
        assertTrue(FileServer.waitFor { row(server.url("/v/a.mp4"))?.level == 4 && row(server.url("/v/b.mp4"))?.level == 4 })
        // dataPath holds the name the file was saved under, which the pre-made a.mp4 forced away
        // from a.mp4.
        val saved = row(server.url("/v/a.mp4"))!!.dataPath
        assertNotEquals("a.mp4", saved)

        // The second tap comes after the button's 500 ms guard against double taps.
        Thread.sleep(600)
        web.binding.llDownload.performClick()
        assertTrue(FileServer.waitFor { sheet()?.hasResumed == true && sheet()!!.items.size == 2 })
        // Found by tag, the video's URL, since the rows' order on reopen is not asserted.
        val at = sheet()!!.items.indexOfFirst { it.tag == server.url("/v/a.mp4") }
        val title = { shadowOf(Looper.getMainLooper()).idle(); (sheet()!!.binding.rvInfo.findViewHolderForAdapterPosition(at) as VideoItemHolder).binding.tvTitle.text.toString() }
        assertEquals(saved, title())
        server.stop()
    }

    @Test
    fun thePagesOnlyVideoIsDownloadedAtOnceUnderItsName() {
        val mp4 = ByteArray(90_000) { (it % 7).toByte() }
        val server = FileServer(mapOf("/v/lesson1.mp4" to mp4, "/page" to "<html></html>".toByteArray()))
        val (main, web) = pageFinding(server, listOf("/v/lesson1.mp4"))

        // One video: no list to choose from (HomeCallback downloads it).
        web.binding.llDownload.performClick()
        assertTrue(FileServer.waitFor { row(server.url("/v/lesson1.mp4"))?.level == 4 })
        assertTrue(main.supportFragmentManager.fragments.none { it is DetectDialog })
        assertArrayEquals(mp4, File(DownloadService.downloadDir, "lesson1.mp4").readBytes())
        server.stop()
    }
}
