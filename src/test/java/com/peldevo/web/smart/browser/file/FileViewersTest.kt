/*
 * Drives the photo and video viewers under Robolectric, with the OsAccess shadow from
 * FileActivityTest, on files written under external storage. The photo test goes from the storage
 * screen to the category grid to PhotoOpenActivity, building each screen from the intent the
 * previous one started. The video tests write a silent WAV clip, open it through
 * Navigator.openFile and build VideoOpenActivity from the intent it starts. player waits until the
 * player reports a duration and records each controller in players, so closePlayers can tear every
 * one down after each test. drag dispatches a whole touch gesture and then idles the main looper,
 * so the gesture's effects land before the assertions.
 */
package com.peldevo.web.smart.browser.file

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.C
import app.download.FileServer
import app.download.prepareDevice
import app.file.category.FileCategoryViewHolder
import app.file.category.MediaViewHolder
import app.adapters.TrackItem
import app.player.Navigator
import app.player.PlaylistSheetFragment
import app.ui.ConfirmCancelDialog
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.file.FileActivityTest
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity
import com.peldevo.web.smart.browser.ui.file.rows
import com.peldevo.web.smart.browser.ui.file.storageScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import run.Screens
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The viewers a file opens in: photos (PhotoOpenActivity) and videos (VideoOpenActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileActivityTest.OsAccess::class])
class FileViewersTest {
    /**
     * Every VideoOpenActivity controller a test builds, kept so each can be paused, stopped and
     * destroyed after the test.
     */
    private val players = ArrayList<ActivityController<VideoOpenActivity>>()

    /** The players' threads end with their screens (the player is released when the screen goes). */
    @After
    fun closePlayers() = players.forEach { runCatching { it.pause().stop().destroy() } }

    @Test
    fun aPhotoOfTheGridOpensInThePagerWhichSharesAndDeletesIt() {
        val files = storageScreen("DCIM/a.jpg", "DCIM/b.jpg")
        // Waits until the scan has shown rows and has filed both photos in the file table.
        FileServer.waitFor { files.rows<FileCategoryViewHolder>().isNotEmpty() && BrowserDB.getInstance().fileDao().getAll().size == 2 }
        // layout0 is the first category cell; its click starts FileCategoryActivity, whose intent
        // builds the grid below.
        files.rows<FileCategoryViewHolder>()[0].binding.layout0.performClick()
        val grid = Robolectric.buildActivity(FileCategoryActivity::class.java, shadowOf(files).nextStartedActivity).setup().get()
        FileServer.waitFor { grid.rows<MediaViewHolder>().size == 2 }
        // Picks the second photo: grid index 1 is passed as currentPosition 1 and shown as pager
        // page 1.
        grid.rows<MediaViewHolder>()[1].itemView.performClick()
        val opened = shadowOf(grid).nextStartedActivity
        // imagePaths is static state on PhotoOpenActivity, already holding both photos before the
        // viewer is built.
        assertEquals(2, PhotoOpenActivity.imagePaths.size)
        assertEquals(1, opened.getIntExtra("currentPosition", -1))

        val viewer = Robolectric.buildActivity(PhotoOpenActivity::class.java, opened).setup().get()
        assertEquals(1, viewer.binding.viewPager.currentItem)
        val shown = File(PhotoOpenActivity.imagePaths[1])
        viewer.binding.ivShare.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).nextStartedActivity.action)
        // Delete shows a ConfirmCancelDialog. The looper is idled so the fragment is committed
        // before it is looked up, and idled again after confirm so the deletion runs.
        viewer.binding.ivDelete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        viewer.supportFragmentManager.fragments.filterIsInstance<ConfirmCancelDialog>().single().binding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The file, its table row and its adapter entry are all gone, leaving only the first
        // photo.
        assertFalse(shown.exists())
        assertNull(BrowserDB.getInstance().fileDao().getByPath(shown.path))
        assertEquals(listOf(File(PhotoOpenActivity.imagePaths[0])), viewer.adapter.files)
    }

    @Test
    fun aVideoPlaysFromTheGivenPositionAndLeavingItSavesWhereItWas() {
        prepareDevice()
        val clip = clip("clip.mp4", seconds = 5)
        // The clip is also entered as a download, so leaving the player has a row to save its
        // position in.
        BrowserDB.getInstance().downloadDao().insertItem(download(clip))
        val screen = player(clip, seek = 3000L)
        val player = screen.videoPlayViewHolder.playHelper.player!!
        assertEquals(Uri.fromFile(clip), screen.videoPlayViewHolder.playHelper.mediaUri)
        // 5000 ms, because the WAV holds 5 s of samples at 16000 bytes a second.
        assertEquals(5000L, player.duration)
        // At least 3000, since playback may already have moved past the seek.
        assertTrue(player.currentPosition >= 3000L)

        screen.onBackPressed()
        // The position is saved into the download row's updatedAt off the test thread, so the
        // value is polled.
        val saved = { BrowserDB.getInstance().downloadDao().getItemByPath(clip.path).single().updatedAt }
        FileServer.waitFor { saved() >= 3000L }
        assertTrue(saved() >= 3000L)
    }

    @Test
    fun dragsOnThePlayerSeekAndBrightenUntilItIsLocked() {
        prepareDevice()
        val screen = player(clip("clip.mp4", seconds = 20))
        val view = screen.binding.playerView
        val player = screen.videoPlayViewHolder.playHelper.player!!
        // Three moves of 20 px to the right, 60 px in all, which seek at least 5 s into the 20 s
        // clip.
        drag(view, 60f, 200f, 20f, 0f)
        assertTrue(player.currentPosition >= 5000L)
        // each new touch is a new drag: a second one seeks on
        drag(view, 60f, 200f, 20f, 0f)
        assertTrue(player.currentPosition >= 10000L)
        // A vertical drag of 60 px upward. It moves the window brightness from its default
        // negative override to a positive value.
        drag(view, 80f, 300f, 0f, -20f)
        assertTrue(screen.window.attributes.screenBrightness > 0f)

        view.requireViewById<View>(R.id.exo_play_lock).performClick()
        assertTrue(view.isLocked)
        // Taken after locking, so only playback itself can move the position from here.
        val position = player.currentPosition
        drag(view, 60f, 200f, 20f, 0f)
        // no seek step (5 s a step here), only the playing clip's own progress
        assertTrue(player.currentPosition < position + 1000L)
    }

    @Test
    fun theOrientationButtonTurnsThePlayerWithoutRestartingTheVideo() {
        prepareDevice()
        val screen = player(clip("clip.mp4", seconds = 20), seek = 10_000L)
        // The first tap holds the screen in portrait, where it is, and the button takes one tap in 500 ms: the user taps on.
        val button = screen.binding.playerView.requireViewById<View>(R.id.exo_play_orientation)
        // Screens.until keeps clicking until landscape is requested, because taps inside the
        // button's 500 ms window are ignored.
        assertTrue(Screens.until { button.performClick(); screen.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE })
        // The system turns the screen as asked.
        RuntimeEnvironment.setQualifiers("+land")
        // Robolectric recreates an activity on a configuration change unless the activity handles
        // the change itself. assertSame proves the same screen, and so the same player, survived.
        players.last().configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
        assertSame(screen, players.last().get())
        // The position is still at or past the 10 s seek, so the video did not restart.
        assertTrue(screen.videoPlayViewHolder.playHelper.player!!.currentPosition >= 10_000L)
    }

    @Test
    fun thePlaylistSheetListsTheDownloadedVideosAndPlaysTheOnePicked() {
        prepareDevice()
        val (a, b) = listOf(clip("a.mp4", seconds = 5), clip("b.mp4", seconds = 5))
        for (file in listOf(a, b)) BrowserDB.getInstance().downloadDao().insertItem(download(file))
        val screen = player(a)
        // ivList opens the playlist sheet; idling lets the fragment be committed.
        screen.binding.ivList.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<PlaylistSheetFragment>().single()
        val rv = sheet.binding.rvPlaylist
        // A RecyclerView creates its child rows only after measure and layout; a 1080 by 1920 pass
        // gives room for both rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val titles = (0 until rv.childCount).map { rv.getChildAt(it).requireViewById<TextView>(R.id.tv_track_title).text.toString() }
        // Sorted, because the sheet's row order is not what is being checked.
        assertEquals(listOf("a.mp4", "b.mp4"), titles.sorted())
        // The row is found by its title, so the click picks b.mp4 whatever order the rows are in.
        rv.getChildAt(titles.indexOf("b.mp4")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.fromFile(b), screen.videoPlayViewHolder.playHelper.mediaUri)
    }

    private fun clip(name: String, seconds: Int): File {
        // Creates the Movies folder if needed and writes the WAV there.
        return File(Environment.getExternalStorageDirectory(), "Movies/$name").apply { parentFile!!.mkdirs(); writeBytes(wav(seconds)) }
    }

    /** The download list's row of a downloaded [file] (its path is the filePath column, read as displayName). */
    private fun download(file: File) = TrackItem().apply { mediaId = "http://example.com/" + file.name; dataPath = file.name; displayName = file.path }

    /** The player screen as Navigator opens it on [file] (at [seek], if given), once the player knows the clip's length. */
    private fun player(file: File, seek: Long? = null): VideoOpenActivity {
        val app = RuntimeEnvironment.getApplication()
        // Navigator picks the viewer for the path and starts it; the intent is then taken from the
        // app's started activities.
        Navigator.openFile(app, file.path)
        // The seek extra is added only when a position is given.
        val intent = shadowOf(app).nextStartedActivity.apply { if (seek != null) putExtra("seek", seek) }
        val screen = Robolectric.buildActivity(VideoOpenActivity::class.java, intent).also { players.add(it) }.setup().get()
        // Waits up to 60 s of wall time, idling the looper in 20 ms steps while the player
        // prepares, until the duration is no longer TIME_UNSET.
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end && (screen.videoPlayViewHolder.playHelper.player?.duration ?: C.TIME_UNSET) == C.TIME_UNSET) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return screen
    }

    /** A finger put down at ([x], [y]) that moves by ([dx], [dy]) three times, then lifts. */
    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        // Every event shares the down time t, and their event times are 20 ms apart, so the
        // gesture is seen as one continuous drag.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..3) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0))
        // The finger lifts at the last move's point, (x + 3dx, y + 3dy).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx * 3, y + dy * 3, 0))
        // Runs the handlers the gesture posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A clip the player reads: [seconds] of silence, 16-bit PCM at 8 kHz in a WAV container (the extractors sniff it). */
    private fun wav(seconds: Int): ByteArray {
        // 8000 samples a second of 2 bytes each is 16000 bytes a second; 5 s gives 80000 data
        // bytes.
        val data = 8000 * 2 * seconds
        // A 44-byte header: the RIFF size is 36 plus the data, then a 16-byte fmt chunk with
        // format 1, one channel, 8000 Hz, byte rate 16000, block align 2 and 16 bits. The zeroed
        // buffer that follows is silence.
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data).array()
    }
}
