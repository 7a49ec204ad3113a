package ads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.billing.Prefs
import app.ui.binding.NewsReaderBinding
import com.peldevo.web.smart.browser.ui.news.NewsMidActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens
import java.time.Duration

/**
 * Banners: with DPLK on, a news story opens in NewsMidActivity, whose banner row shows the banner of the ad config's
 * AdMob source; a tap on it reaches the program's ad events.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        Prefs.remove("DPLK")
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** With DPLK on and the ad SDKs started, a news story opens in NewsMidActivity: its banner row. */
    private fun storyBannerRow(): View {
        Prefs.put(true, "DPLK")
        AdController.adEnabledFlag = false
        AdController.initAdSdk(app, "test")
        val intent = Intent(app, NewsMidActivity::class.java).putExtra("NEWS_ID", 1L).putExtra("NEWS_URL", "https://news.example/1")
        return (Robolectric.buildActivity(NewsMidActivity::class.java, intent).setup().get().binding as NewsReaderBinding).rlBanner
    }

    @Test
    fun theStoryScreenShowsTheNewsBanner() {
        val row = storyBannerRow()
        for (step in 0 until 60) {
            if (texts(row).contains("Ad")) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertTrue(texts(row).toString(), texts(row).contains("Ad"))
        assertEquals(View.VISIBLE, row.visibility)
    }

    @Test
    fun aTapOnTheNewsBannerReachesTheProgramsAdEvents() {
        val row = storyBannerRow()
        fun banner() = ArrayList<View>().also { row.findViewsWithText(it, "Ad", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
        // The screen asks for its banner on its 20 s refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertTrue(Screens.until { banner() != null })
        banner()!!.performClick()
        assertTrue(Screens.until { "Ad_banner_click" in Screens.loggedEvents() })
    }
}
