package com.peldevo.web.smart.browser.download

import app.download.DownloadNotifications
import app.download.FileServer
import app.download.prepareDevice
import app.download2.DownloadUtils
import com.peldevo.web.smart.browser.db.BrowserDB
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The download notification's buttons (DownloadEventReceiver): pause, resume, delete. */
@RunWith(RobolectricTestRunner::class)
class DownloadEventReceiverTest {
    @Test
    fun theNotificationButtonsPauseResumeAndDelete() {
        val bytes = ByteArray(2_000_000) { (it % 239).toByte() }
        val server = FileServer(mapOf("/talk.mp3" to bytes), chunkDelayMs = 200)
        prepareDevice()
        val url = server.url("/talk.mp3")
        val row = { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, "talk.mp3") } }
        DownloadUtils.enqueueDownload(null, "talk.mp3", url)
        assertTrue(FileServer.waitFor { DownloadService.taskMap.values.any { it.url == url } })
        val id = DownloadService.taskMap.values.first { it.url == url }.id
        // The buttons' intents, as the progress and paused notifications carry them.
        fun press(action: Int) = DownloadNotifications.createActionPendingIntent(id, action, url, "talk.mp3")!!.send()

        press(3)
        assertTrue(FileServer.waitFor { row()?.level == 3 })
        server.chunkDelayMs = 0
        press(6)
        assertTrue(FileServer.waitFor { row()?.level == 4 })
        val file = File(DownloadService.downloadDir, "talk.mp3")
        assertArrayEquals(bytes, file.readBytes())
        press(5)
        assertTrue(FileServer.waitFor { row() == null && !file.exists() })
        server.stop()
    }
}
