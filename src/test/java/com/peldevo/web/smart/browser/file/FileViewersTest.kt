package com.peldevo.web.smart.browser.file

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.media3.common.C
import app.download.FileServer
import app.download.prepareDevice
import app.file.category.FileCategoryViewHolder
import app.file.category.MediaViewHolder
import app.player.Navigator
import app.ui.ConfirmCancelDialog
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.file.FileActivityTest
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity
import com.peldevo.web.smart.browser.ui.file.rows
import com.peldevo.web.smart.browser.ui.file.storageScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The viewers a file opens in: photos (PhotoOpenActivity) and videos (VideoOpenActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileActivityTest.OsAccess::class])
class FileViewersTest {
    @Test
    fun aPhotoOfTheGridOpensInThePagerWhichSharesAndDeletesIt() {
        val files = storageScreen("DCIM/a.jpg", "DCIM/b.jpg")
        FileServer.waitFor { files.rows<FileCategoryViewHolder>().isNotEmpty() && BrowserDB.getInstance().fileDao().getAll().size == 2 }
        files.rows<FileCategoryViewHolder>()[0].binding.layout0.performClick()
        val grid = Robolectric.buildActivity(FileCategoryActivity::class.java, shadowOf(files).nextStartedActivity).setup().get()
        FileServer.waitFor { grid.rows<MediaViewHolder>().size == 2 }
        grid.rows<MediaViewHolder>()[1].itemView.performClick()
        val opened = shadowOf(grid).nextStartedActivity
        assertEquals(2, PhotoOpenActivity.imagePaths.size)
        assertEquals(1, opened.getIntExtra("currentPosition", -1))

        val viewer = Robolectric.buildActivity(PhotoOpenActivity::class.java, opened).setup().get()
        assertEquals(1, viewer.binding.viewPager.currentItem)
        val shown = File(PhotoOpenActivity.imagePaths[1])
        viewer.binding.ivShare.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).nextStartedActivity.action)
        viewer.binding.ivDelete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        viewer.supportFragmentManager.fragments.filterIsInstance<ConfirmCancelDialog>().single().binding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shown.exists())
        assertNull(BrowserDB.getInstance().fileDao().getByPath(shown.path))
        assertEquals(listOf(File(PhotoOpenActivity.imagePaths[0])), viewer.adapter.files)
    }

    @Test
    fun aVideoIsPreparedOnItsFileAndSeeksToTheGivenPosition() {
        prepareDevice()
        val clip = File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").apply { parentFile!!.mkdirs() }
        clip.writeBytes(wav(seconds = 5))
        val app = RuntimeEnvironment.getApplication()
        Navigator.openFile(app, clip.path)
        val screen = Robolectric.buildActivity(VideoOpenActivity::class.java, shadowOf(app).nextStartedActivity.putExtra("seek", 3000L)).setup().get()
        val player = { screen.videoPlayViewHolder.playHelper.player }
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end && (player()?.duration ?: C.TIME_UNSET) == C.TIME_UNSET) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertEquals(Uri.fromFile(clip), screen.videoPlayViewHolder.playHelper.mediaUri)
        assertEquals(5000L, player()!!.duration)
        assertTrue(player()!!.currentPosition >= 3000L)
    }

    /** A clip the player reads: [seconds] of silence, 16-bit PCM at 8 kHz in a WAV container (the extractors sniff it). */
    private fun wav(seconds: Int): ByteArray {
        val data = 8000 * 2 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data).array()
    }
}
