/*
 * Starts WebActivity and calls the web view's download listener directly, as a page offering a
 * file would. For files on a local FileServer it confirms the DownloadTipsDialog, and in the
 * Wi-Fi-only case also the ConfirmCancelDialog that follows, then waits for the row to reach level
 * 4 and compares the bytes on disk. Data URLs need no sheet: the file is written at once, or the
 * row is left at level 9.
 */
package app.download

import android.content.Intent
import app.billing.Prefs
import app.download.list.DownloadTipsDialog
import app.ui.ConfirmCancelDialog
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import com.peldevo.web.smart.browser.ui.start.WebActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A file that a page offers: the page's download listener, the download sheet, OkDownload, the file and its row. */
@RunWith(RobolectricTestRunner::class)
class PageDownloadTest {
    @Test
    fun aFileThePageOffersIsDownloadedWithItsRow() {
        // 300,000 bytes cycling through 0 to 250, sent in chunks of 8 KiB.
        val bytes = ByteArray(300_000) { (it % 251).toByte() }
        val server = FileServer(mapOf("/files/report.pdf" to bytes))
        val url = server.url("/files/report.pdf")
        prepareDevice()
        // WEB_URL is the page the activity opens; only the download listener below is exercised.
        val activity = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("WEB_URL", server.url("/page")))
            .setup().get()

        // Empty content disposition and the pdf mime type; the saved name asserted below is the
        // URL's last segment, report.pdf.
        shadowOf(activity.binding.webView).downloadListener.onDownloadStart(url, "agent", "", "application/pdf", bytes.size.toLong())
        val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<DownloadTipsDialog>().firstOrNull() }
        assertTrue(FileServer.waitFor { sheet()?.view != null })
        sheet()!!.binding.btnConfirm.performClick()

        val file = File(DownloadService.downloadDir, "report.pdf")
        val row = { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, "report.pdf") } }
        assertTrue(FileServer.waitFor { row()?.level == 4 })
        assertArrayEquals(bytes, file.readBytes())
        // The row's displayName holds the saved file's absolute path.
        assertTrue(row()!!.displayName == file.absolutePath)
        server.stop()
    }

    @Test
    fun aWifiOnlyDownloadOnMobileDataStartsOnceTheWifiPopupIsConfirmed() {
        val bytes = ByteArray(120_000) { (it % 199).toByte() }
        val server = FileServer(mapOf("/files/notes.pdf" to bytes))
        val url = server.url("/files/notes.pdf")
        prepareDevice()
        // Robolectric's device is on mobile data.
        Prefs.put(true, "KEY_DOWNLOAD_WIFI_ONLY")
        val activity = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("WEB_URL", server.url("/page"))).setup().get()

        shadowOf(activity.binding.webView).downloadListener.onDownloadStart(url, "agent", "", "application/pdf", bytes.size.toLong())
        val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<DownloadTipsDialog>().firstOrNull() }
        assertTrue(FileServer.waitFor { sheet()?.view != null })
        sheet()!!.binding.btnConfirm.performClick()
        val popup = { activity.supportFragmentManager.fragments.filterIsInstance<ConfirmCancelDialog>().firstOrNull() }
        assertTrue(FileServer.waitFor { popup()?.view != null })
        popup()!!.binding.btnConfirm.performClick()

        assertTrue(FileServer.waitFor { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, "notes.pdf") }?.level == 4 })
        assertArrayEquals(bytes, File(DownloadService.downloadDir, "notes.pdf").readBytes())
        server.stop()
    }

    @Test
    fun aDataUrlThePageOffersIsSavedAsAFile() {
        prepareDevice()
        val activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        // Base64 of the ten bytes the test reads back as text.
        val url = "data:text/plain;base64,SGVsbG8gZmlsZQ=="
        shadowOf(activity.binding.webView).downloadListener.onDownloadStart(url, "agent", "", "text/plain", 10)
        // No name is given, so the saved file is found by its .plain ending, the subtype of the
        // text/plain mime type.
        val saved = { File(DownloadService.downloadDir).listFiles()?.singleOrNull { it.name.endsWith(".plain") } }
        // Waits on the length, since the file may exist before all ten bytes are written.
        assertTrue(FileServer.waitFor { saved()?.length() == 10L })
        assertEquals("Hello file", saved()!!.readText())
        // A data URL gets a row too, at level 4, as a network download does.
        assertEquals(4, FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, saved()!!.name) }!!.level)
    }

    @Test
    fun aDataUrlThatIsNotBase64LeavesAFailedRow() {
        prepareDevice()
        val activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        // The asterisk is not a base64 character, so decoding fails.
        val url = "data:text/plain;base64,not*base64"
        shadowOf(activity.binding.webView).downloadListener.onDownloadStart(url, "agent", "", "text/plain", 10)
        // Looked up by URL alone, since no file name results; level 9 is the state this test
        // expects.
        assertTrue(FileServer.waitFor { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url) }?.level == 9 })
    }
}
