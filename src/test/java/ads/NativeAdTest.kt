package ads

import run.Screens
import android.view.View
import app.billing.Prefs
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.messaging.r_2
import com.peldevo.web.smart.browser.ui.search.SearchActivity
import app.ui.binding.SearchActivityBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tasks.TaskHolder

/** Native ads: the start gives the unit its waterfall from the ad config (an AdMob source under TopOn), and the search screen shows it. */
@RunWith(RobolectricTestRunner::class)
class NativeAdTest {
    private val app = RuntimeEnvironment.getApplication()
    private val holder get() = AdController.nativeAdManager.state as TaskHolder

    @Before
    fun units() {
        AdController.initAdSdk(app, "test")
        // An earlier test's interstitial shown behind a loading dialog (LaunchHelper.runWithProgress) leaves the flag set.
        AdController.adEnabledFlag = false
    }

    @After
    fun reset() {
        Prefs.remove("USER_LEVEL")
    }

    private fun adViews(root: View): Int =
        if (root is NativeAdView) 1 else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).sumOf { adViews(g.getChildAt(it)) } } ?: 0

    @Test
    fun theSearchScreenShowsALoadedNativeAdAndAVipUserNone() {
        AdController.loadNativeAd(AdType.DEFAULT)
        assertTrue(Screens.until { (holder.cache as r_2).i(holder.unitId as String) != null })
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val slot = (search.binding as SearchActivityBinding).rlAd
        assertTrue(Screens.until { adViews(slot) > 0 })
        assertEquals(View.VISIBLE, slot.visibility)

        Prefs.put(1, "USER_LEVEL")
        val vip = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(View.GONE, (vip.binding as SearchActivityBinding).rlAd.visibility)
    }
}
