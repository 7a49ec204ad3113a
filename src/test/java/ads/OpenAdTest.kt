package ads

import android.app.Dialog
import android.os.Looper
import android.view.View
import app.ads3.ConsentManager
import app.billing.Prefs
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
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

    /** Starts the launcher; each step, [onAd] may close the ad window shown. Returns the screen opened and the ad shown. */
    private fun start(onAd: (Dialog) -> Unit): Pair<String?, Dialog?> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(StartActivity::class.java, launch).setup()
        var ad: Dialog? = null
        for (step in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { ad = it; onAd(it) }
            val next = shadowOf(app).nextStartedActivity?.component ?: continue
            return next.className to ad
        }
        return null to ad
    }

    @Test
    fun startShowsTheOpenAdAfterConsentThenTheMainScreen() {
        val (screen, ad) = start { dialog ->
            val close = ArrayList<View>()
            dialog.window!!.decorView.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT)
            close.single().performClick()
        }
        assertTrue(ConsentManager.getInstance(app).consentInformation.canRequestAds())
        assertFalse(ad!!.isShowing)
        assertEquals(MainActivity::class.java.name, screen)
    }

    @Test
    fun aVipUserGetsNoOpenAdAndTheStartGoesOnAfterTheBudget() {
        Prefs.put(1, "USER_LEVEL")
        val (screen, ad) = start {}
        assertNull(ad)
        assertEquals(MainActivity::class.java.name, screen)
    }
}
