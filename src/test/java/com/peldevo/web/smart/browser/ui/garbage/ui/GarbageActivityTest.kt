/*
 * Follows the junk clean that a push opens, using Robolectric. Files are written on the shared
 * storage volume, the scan screen is started through SpanLocker, and the test walks each started
 * intent in turn: GarbageActivity, then GarbageNextActivity, then GarbageEndActivity, then
 * TaskActivity. A second test sets the last clean time to now and checks that the scan finishes
 * with nothing listed. Both tests share state through Prefs and through FileCleaner's cleanItems
 * and scanMode. The until helper lets the main looper and background scanning advance together.
 */
package com.peldevo.web.smart.browser.ui.garbage.ui

import android.app.Activity
import android.os.Environment
import android.os.Looper
import app.navigation.SpanLocker
import app.storage.FileCleaner
import app.billing.Prefs
import android.view.View
import com.peldevo.web.smart.browser.ui.task.TaskActivity
import entry.EntrySource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** The junk clean as a push opens it: scan, list, clean all, the cleaning step and the result page with its boost offer. */
@RunWith(RobolectricTestRunner::class)
class GarbageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 120 rounds. Each round moves the paused main looper 250 ms of virtual time and
     * sleeps 50 ms of real time. That is 30 s on the looper and about 6 s of wall time before it
     * gives up.
     */
    private fun until(done: () -> Boolean) {
        for (step in 0 until 120) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // idleFor only advances the main looper's clock, so the sleep gives work on other
            // threads real time to finish.
            Thread.sleep(50)
        }
        // A final check makes a timeout fail with an assertion instead of returning as if the
        // condition held.
        assertTrue(done())
    }

    @Test
    fun scanListsTheJunkAndCleanAllDeletesIt() {
        // The device's shared storage volume, which the storage permission check looks at.
        ShadowEnvironment.addExternalDir("emulated0")
        // A last clean time of zero keeps the scan from treating the storage as just cleaned,
        // which is the opposite of the second test.
        Prefs.putLong(0L, "LAST_CLEAN_TRASH_TIME")
        val root = Environment.getExternalStorageDirectory()
        // The Download folder does not exist on fresh test storage, so the parent has to be
        // created before writing.
        val apk = File(root, "Download/old.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        val temp = File(root, "x.tmp").apply { writeBytes(ByteArray(200)) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The push entry starts the scan screen from the host, and the test builds GarbageActivity
        // from exactly that started intent.
        SpanLocker.open(host, EntrySource.PUSH)
        val scan = Robolectric.buildActivity(GarbageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // Both conditions are needed: rows can appear before the scan lets the clean-all button be
        // pressed.
        until { scan.binding.rvGarbage.adapter?.itemCount ?: 0 > 0 && scan.binding.btnCleanAll.isEnabled }
        // Flattens every group's children into a path-to-size map. A group with null children
        // would fail here.
        val found = FileCleaner.cleanItems.flatMap { it.children!! }.associate { it.path to it.size }
        assertEquals(3000L, found[apk.absolutePath])
        assertEquals(200L, found[temp.absolutePath])

        // Clean all only starts the cleaning screen; the files are checked as gone only after that
        // screen has run.
        scan.binding.btnCleanAll.performClick()
        val next = shadowOf(scan).nextStartedActivity
        assertEquals(GarbageNextActivity::class.java.name, next.component!!.className)
        val cleaning = Robolectric.buildActivity(GarbageNextActivity::class.java, next).setup().get()
        // peek leaves the intent queued so it can be taken again below.
        until { shadowOf(cleaning).peekNextStartedActivity() != null }
        assertFalse(apk.exists() || temp.exists())
        val end = shadowOf(cleaning).nextStartedActivity
        assertEquals(GarbageEndActivity::class.java.name, end.component!!.className)
        // 3000 + 200 = 3200 bytes. Any other junk the scan found can only raise the total, hence
        // the lower bound.
        assertTrue(end.getLongExtra("INTENT_CLEAN_SIZE", 0) >= 3200L)

        val result = Robolectric.buildActivity(GarbageEndActivity::class.java, end).setup().get()
        result.binding.btnHotNext.performClick()
        assertEquals(TaskActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun rightAfterACleanNothingIsScannedAgain() {
        // These 100 bytes would count as junk, yet the list must stay empty because the last clean
        // time set next is now.
        File(Environment.getExternalStorageDirectory(), "y.tmp").writeBytes(ByteArray(100))
        Prefs.putLong(System.currentTimeMillis(), "LAST_CLEAN_TRASH_TIME")
        Prefs.putLong(0L, "LAST_CLEAN_LEFT")
        val scan = Robolectric.buildActivity(GarbageActivity::class.java).setup().get()
        // Waiting for a finished scan with the list shown keeps the empty result from being read
        // before the scan ran.
        until { FileCleaner.scanMode == FileCleaner.ScanMode.Finished && scan.binding.rvGarbage.visibility == View.VISIBLE }
        assertTrue(scan.recentlyCleaned)
        assertEquals(0, FileCleaner.cleanItems.size)
    }
}
