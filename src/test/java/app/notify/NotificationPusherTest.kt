/*
 * Runs the local push notifications under Robolectric through the boost service, the minute tick
 * receiver, the test screen's buttons and direct checkAndPush calls. Before each test, permission
 * to post is granted and the app is put in the background with the screen on and unlocked. The
 * tick's own turn is set to never, and the last-push and last-action times are zeroed, so no
 * cooldown carries over between tests. Posted notifications are found by the KEY_NOTIFY_TYPE extra
 * saved in their tap intent. Hour-of-day rules are met by shifting the default time zone until the
 * local hour is the one wanted.
 */
package app.notify

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.adapters.LocalMedia
import app.billing.Prefs
import app.tick.NotifyState
import app.tick.TimeTickReceiver
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.notify.BBGSerivce
import com.peldevo.web.smart.browser.notify.NotiTestActivity
import com.peldevo.web.smart.browser.notify.receiver.NotifyCleanReceiver
import com.peldevo.web.smart.browser.ui.file.FileActivityTest
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import run.Screens
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** The local pushes: a trigger leads to checkAndPush, whose gates decide; a posted push opens the start and is cleared on dismiss. */
@RunWith(RobolectricTestRunner::class)
class NotificationPusherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Polls done up to 100 times. Each pass advances the main looper by 200 ms of fake time and
     * sleeps 20 ms of real time so background threads can progress. If done is still false after
     * that, the final assertion fails the test.
     */
    private fun until(done: () -> Boolean) {
        for (step in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun push(type: Int): Boolean {
        // checkAndPush suspends, so it runs in a main-scope coroutine; it completes only as until
        // idles the looper, and getCompleted then returns its boolean.
        val result = MainScope().async { NotificationData.channelHelper.checkAndPush(type, null, false) }
        until { result.isCompleted }
        return result.getCompleted()
    }

    @Before
    fun background() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Prefs.put(true, "DPLK")
        BaseApplication.isForeground = false
        NotifyState.screenOn = true
        NotifyState.wasLocked = false
        // The minute tick's own pushes (history, news) wait for their next turn.
        TimeTickReceiver.lastTickMillis = Long.MAX_VALUE
        for (key in listOf("KEY_LAST_UNIVERSAL_PUSH", "LAST_CLEAN_PUSH", "LAST_CLEAN_TIME", "LAST_TASK_PUSH", "LAST_TASK_TIME", "LAST_RAM_PUSH")) Prefs.putLong(0L, key)
    }

    /**
     * Returns the first notification whose tap intent carries the given type, or null;
     * notifications with no content intent are skipped.
     */
    private fun posted(type: Int) = manager.allNotifications.firstOrNull {
        it.contentIntent != null && shadowOf(it.contentIntent).savedIntent.getIntExtra("KEY_NOTIFY_TYPE", -1) == type
    }

    @Test
    fun unlockPostsTheBoostPushThatOpensTheStartAndDismissClearsIt() {
        NotifyState.wasLocked = true
        Robolectric.buildService(BBGSerivce::class.java, Intent(app, BBGSerivce::class.java)).create().startCommand(0, 1)
        until { posted(NotifyHelper.TYPE_BOOST_UNLOCK) != null }
        val shown = posted(NotifyHelper.TYPE_BOOST_UNLOCK)!!
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, tap.component!!.className)
        assertEquals(NotifyHelper.TYPE_BOOST_UNLOCK, tap.getIntExtra("KEY_NOTIFY_TYPE", -1))

        // Handing the notification's own saved delete intent to NotifyCleanReceiver plays the
        // user's dismiss, after which the push must be gone.
        NotifyCleanReceiver().onReceive(app, shadowOf(shown.deleteIntent).savedIntent)
        until { posted(NotifyHelper.TYPE_BOOST_UNLOCK) == null }
    }

    /** Runs [block] as a user at noon, inside every push's hours. */
    private fun atNoon(block: () -> Unit) = atHour(12, block)

    /** Runs [block] as a user at [hour] o'clock. */
    private fun atHour(hour: Int, block: () -> Unit) {
        // The offset is the wanted hour minus the current UTC hour, folded into -9..+14 so it
        // stays a valid GMT offset: wanting 12 at 20 UTC gives (12-20+24)%24 = 16, which is over
        // 14 and becomes -8, so GMT-08:00.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val offset = ((hour - utcHour + 24) % 24).let { if (it > 14) it - 24 else it }
        val saved = TimeZone.getDefault()
        // %+03d writes the sign and two zero-padded digits, as in GMT+05:00 or GMT-08:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
        try {
            block()
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun theMinuteTickTriesTheHistoryPushThenTheNews() = atNoon {
        // Zero lets this tick run; afterwards the receiver must have moved the next allowed time
        // into the future.
        TimeTickReceiver.lastTickMillis = 0L
        TimeTickReceiver().onReceive(app, Intent(Intent.ACTION_TIME_TICK))
        // Either the history push or the news push may be the one posted, so both count.
        until { posted(NotifyHelper.TYPE_HISTORY) != null || posted(NotifyHelper.NOTIFY_ID_NEWS) != null }
        // The next tick within 15 minutes does nothing.
        assertTrue(TimeTickReceiver.lastTickMillis > System.currentTimeMillis())
    }

    @Test
    fun gatesHoldThePushBack() {
        // Each gate is closed alone and reopened before the next: first the app in the foreground,
        // then a clean done just now, then the DPLK flag off. With every gate open, the clean push
        // posts.
        BaseApplication.isForeground = true
        assertFalse(push(NotifyHelper.TYPE_CLEAN_HOME))
        BaseApplication.isForeground = false
        Prefs.putLong(System.currentTimeMillis(), "LAST_CLEAN_TIME")
        assertFalse(push(NotifyHelper.TYPE_CLEAN_HOME))
        Prefs.putLong(0L, "LAST_CLEAN_TIME")
        Prefs.put(false, "DPLK")
        assertFalse(push(NotifyHelper.TYPE_CLEAN_HOME))
        Prefs.put(true, "DPLK")
        assertTrue(push(NotifyHelper.TYPE_CLEAN_HOME))
        // Five minutes between pushes, and a day between two of one kind.
        Prefs.putLong(0L, "LAST_TASK_PUSH")
        // The clean push just posted sets the universal time, so the boost push is held back even
        // though its own time is zeroed.
        assertFalse(push(NotifyHelper.TYPE_BOOST_HOME))
        // 400 000 ms is about 6.7 minutes, past the five-minute gap, so only the one-day rule for
        // the clean kind can refuse this second clean push.
        Prefs.putLong(System.currentTimeMillis() - 400_000L, "KEY_LAST_UNIVERSAL_PUSH")
        assertFalse(push(NotifyHelper.TYPE_CLEAN_HOME))
        assertTrue(posted(NotifyHelper.TYPE_CLEAN_HOME) != null && posted(NotifyHelper.TYPE_BOOST_HOME) == null)
    }

    @Test
    fun testScreenFiresTheLuckyPush() {
        val screen = Robolectric.buildActivity(NotiTestActivity::class.java).setup().get()
        screen.binding.tvNoti12.performClick()
        until { posted(NotifyHelper.TYPE_LUCKY) != null }
    }

    @Test
    fun theNewsWaitsOutsideItsHoursAndPostsWithinThem() {
        Screens.online()
        // At 8 o'clock the news push is refused, and at noon the same call posts.
        atHour(8) { assertFalse(push(NotifyHelper.NOTIFY_ID_NEWS)) }
        atNoon { assertTrue(push(NotifyHelper.NOTIFY_ID_NEWS)) }
        assertTrue(posted(NotifyHelper.NOTIFY_ID_NEWS) != null)
    }

    @Test
    fun testScreensWeatherNewsAndDailyReportPostViewsThatApply() = atNoon {
        // A device that never gave its position: the server places it.
        Screens.online()
        val screen = Robolectric.buildActivity(NotiTestActivity::class.java).setup().get()
        val buttons = mapOf(screen.binding.tvNoti10 to NotifyHelper.TYPE_WEATHER, screen.binding.tvNoti5 to NotifyHelper.NOTIFY_ID_NEWS,
            screen.binding.tvNoti3 to NotifyHelper.TYPE_DAILY_REPORT)
        for ((button, type) in buttons) {
            button.performClick()
            until { posted(type) != null }
            // The system applies each of the push's views when it shows them.
            val shown = posted(type)!!
            // Applying inflates each RemoteViews into a frame, and a layout that cannot be applied
            // throws at this step.
            for (views in listOfNotNull(shown.contentView, shown.bigContentView, shown.headsUpContentView)) views.apply(app, FrameLayout(app))
        }
    }

    @Test
    @Config(shadows = [FileActivityTest.OsAccess::class])
    fun theDailyReportShowsEachCategorysShareBesideItsLabel() = atNoon {
        val storage = Environment.getExternalStorageDirectory()
        // The storage root reports 1000 blocks in all, with 500 free and 500 available.
        ShadowStatFs.registerStats(storage, 1000, 500, 500)
        // A quarter of the storage is one video of the file index.
        val video = File(storage, "Movies/c.mp4").apply { parentFile!!.mkdirs() }
        // 1000 * BLOCK_SIZE / 4 bytes is a quarter of the registered total, so the video share
        // must read 25%.
        video.writeBytes(ByteArray(1000 * ShadowStatFs.BLOCK_SIZE / 4))
        BrowserDB.getInstance().fileDao().insert(listOf(LocalMedia().apply {
            dataPath = video.path; extension = "mp4"; sizeBytes = video.length(); category = MediaType.VIDEO
        }))
        // A report dismissed earlier: the next one is built anew.
        NotifyCleanReceiver().onReceive(app, Intent("usage"))
        Robolectric.buildActivity(NotiTestActivity::class.java).setup().get().binding.tvNoti3.performClick()
        until { posted(NotifyHelper.TYPE_DAILY_REPORT) != null }
        val shown = posted(NotifyHelper.TYPE_DAILY_REPORT)!!
        val views = listOfNotNull(shown.contentView, shown.bigContentView, shown.headsUpContentView).map { it.apply(app, FrameLayout(app)) }
        // A value may be missing or empty in some of the three views, so the first non-empty text
        // across them is taken; first() throws if no view has one.
        val value = { id: Int -> views.mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }.first { it.isNotEmpty() } }
        assertEquals("25%", value(R.id.notify_usage_value_video))
        // With no photo in the index, the photo value must still read 1%.
        assertEquals("1%", value(R.id.notify_usage_value_photo))
    }
}
