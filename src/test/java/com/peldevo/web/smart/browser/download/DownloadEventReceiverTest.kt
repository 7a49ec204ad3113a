package com.peldevo.web.smart.browser.download

import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.widget.FrameLayout
import app.download.DownloadNotifications
import app.download.FileServer
import app.download.prepareDevice
import app.download2.DownloadUtils
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The download's notification (its progress, in the foreground service) and its buttons (DownloadEventReceiver): pause, resume; delete. */
@RunWith(RobolectricTestRunner::class)
class DownloadEventReceiverTest {
    @Test
    fun theNotificationButtonsPauseAndResumeAndTheReceiverDeletes() {
        val app = RuntimeEnvironment.getApplication()
        // The user allowed notifications at the start, and the device has been on for a while: the progress
        // notification is refreshed at most every 3 s of the device's uptime.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val bytes = ByteArray(2_000_000) { (it % 239).toByte() }
        // A host that takes byte ranges, so that the download resumes where it was paused.
        val server = FileServer(mapOf("/talk.mp3" to bytes), chunkDelayMs = 200, ranges = true)
        prepareDevice()
        val url = server.url("/talk.mp3")
        val row = { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, "talk.mp3") } }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun press(button: Int) = notifications.allNotifications.single().contentView.apply(app, FrameLayout(app)).findViewById<View>(button)!!.performClick()
        DownloadUtils.enqueueDownload(null, "talk.mp3", url)

        // Running: its progress notification shows, and the system runs the download service in the foreground with it.
        assertTrue(FileServer.waitFor { notifications.allNotifications.isNotEmpty() })
        val service = Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        press(R.id.iv_play_pause)
        assertTrue(FileServer.waitFor { row()?.level == 3 })
        server.chunkDelayMs = 20
        // The paused notification's button resumes it to the end; the service is asked to stop.
        press(R.id.img_thumbnail)
        assertTrue(FileServer.waitFor { row()?.level == 4 })
        val file = File(DownloadService.downloadDir, "talk.mp3")
        assertArrayEquals(bytes, file.readBytes())
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertFalse(DownloadService.serviceRunning)

        // No notification carries the delete (5); the receiver's delete removes the row and the file.
        DownloadNotifications.createActionPendingIntent(row()!!.ext, 5, url, "talk.mp3")!!.send()
        assertTrue(FileServer.waitFor { row() == null && !file.exists() })
        server.stop()
    }
}
