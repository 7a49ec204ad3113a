package ads

import android.app.Activity
import android.os.Looper
import app.ads3.ConsentManager
import app.billing.Prefs
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.start.StartActivity
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens
import java.time.Duration

/** The open-app ad at start, after the consent request, for a returning user. */
@RunWith(RobolectricTestRunner::class)
class OpenAdTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun returningUser() {
        Prefs.put(true, "IS_AGREE")
        Prefs.put(true, "fcnwithstfg")
    }

    @After
    fun reset() {
        for (key in listOf("USER_LEVEL", "IS_AGREE", "fcnwithstfg")) Prefs.remove(key)
    }

    /** Starts the launcher; [whileAdUp] runs while an ad it shows is up. Returns the screen opened and the ad. */
    private fun start(whileAdUp: () -> Unit = {}): Pair<String?, Activity?> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup()
        var ad: Activity? = null
        for (step in 0 until 60) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) ad = Screens.closeAd(start, next, whileAdUp) ?: return next.component!!.className to ad
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return null to ad
    }

    @Test
    fun theStartWaitsForTheOpenAdsCloseThenOpensTheMainScreen() {
        // The ad stays up for 10 s (the start's own steps end within 3 s): no screen opens under it.
        val (screen, ad) = start {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertNull(shadowOf(app).peekNextStartedActivity())
        }
        assertTrue(ConsentManager.getInstance(app).consentInformation.canRequestAds())
        assertTrue(ad is AdActivity && ad.isFinishing)
        assertEquals(MainActivity::class.java.name, screen)
    }

    @Test
    fun aVipUserGetsNoOpenAdAndTheStartGoesOnAfterTheBudget() {
        Prefs.put(1, "USER_LEVEL")
        val (screen, ad) = start()
        assertNull(ad)
        assertEquals(MainActivity::class.java.name, screen)
    }
}
