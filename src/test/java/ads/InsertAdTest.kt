/*
 * Tests interstitials on NewsListActivity under Robolectric. Each test starts the ad SDK in
 * units(), polls loaded() before any back press or showInsert call, and looks for the ad through a
 * shown view whose text matches "Close". After each test, reset() clears USER_LEVEL,
 * lastInsertShown and isFullScreenAdShowing, so one test's interval or showing flag does not hold
 * back the next.
 */
package ads

import run.Screens
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.billing.Prefs
import com.google.firebase.messaging.r_2
import com.peldevo.web.smart.browser.ui.news.NewsListActivity
import org.junit.After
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
import tasks.TaskHolder
import java.time.Duration

/** Interstitials: the start gives the unit its waterfall from the ad config (a TopOn stand-in ad first), and back from a screen shows it. */
@RunWith(RobolectricTestRunner::class)
class InsertAdTest {
    private val app = RuntimeEnvironment.getApplication()
    private val holder get() = AdController.insertManager.state as TaskHolder

    @Before
    fun units() {
        AdController.initAdSdk(app, "test")
    }

    @After
    fun reset() {
        Prefs.remove("USER_LEVEL")
        AdController.lastInsertShown = 0L
        AdController.isFullScreenAdShowing = false
    }

    private fun loaded() = (holder.cache as r_2).i(holder.unitId as String) != null

    /**
     * Searches the activity's whole decor view and returns the first shown match, or null; the
     * tests take null to mean no interstitial is on screen.
     */
    private fun closeButton(activity: Activity): View? {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull { it.isShown }
    }

    @Test
    fun backFromTheNewsListShowsTheInterstitialAndItsCloseButtonClosesIt() {
        val news = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()
        assertTrue(Screens.until { loaded() })
        news.onBackPressed()
        assertTrue(Screens.until { closeButton(news) != null })
        assertTrue(AdController.isFullScreenAdShowing)
        closeButton(news)!!.performClick()
        // The flag is polled with until rather than asserted at once, because closing may take
        // more than one looper pass.
        assertTrue(Screens.until { !AdController.isFullScreenAdShowing })
        assertEquals(null, closeButton(news))
    }

    @Test
    fun afterTheListsBackAdALaterBackPastTheIntervalShowsOneAgain() {
        val first = Robolectric.buildActivity(NewsListActivity::class.java).setup()
        assertTrue(Screens.until { loaded() })
        first.get().onBackPressed()
        assertTrue(Screens.until { closeButton(first.get()) != null && first.get().isFinishing })
        // The list goes with its ad still up, as on a phone once it has finished.
        first.pause().stop().destroy()
        // Moves the main looper clock forward by one full INSERT_INTERVAL_MS after the first ad,
        // so the next back press is not held by the interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdController.INSERT_INTERVAL_MS))
        val next = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()
        assertTrue(Screens.until { loaded() })
        next.onBackPressed()
        assertTrue(Screens.until { closeButton(next) != null })
    }

    @Test
    fun theIntervalHoldsTheNextInterstitialAndAVipUserGetsNone() {
        val screen = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()
        // Sets the last shown time to now, so the interval has not passed and showInsert returns
        // false even with an ad loaded.
        AdController.lastInsertShown = SystemClock.elapsedRealtime()
        assertTrue(Screens.until { loaded() })
        assertFalse(AdController.showInsert(screen, "Ad_Newslist_Back", true))
        // Moves the last shown time one full interval back, so this second false rests on
        // USER_LEVEL 1 alone.
        AdController.lastInsertShown = SystemClock.elapsedRealtime() - AdController.INSERT_INTERVAL_MS
        Prefs.put(1, "USER_LEVEL")
        assertFalse(AdController.showInsert(screen, "Ad_Newslist_Back", true))
    }
}
