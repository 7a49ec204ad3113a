package ads

import run.Screens
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TypeOneItem
import app.billing.Prefs
import app.browser.fragment.WebFragment
import app.history.NewsFragment
import app.history.NewsTabFragment
import app.news.list.NewsAdapter2
import app.tabs2.TabManager
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.messaging.r_2
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.search.SearchActivity
import app.ui.binding.SearchActivityBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import tasks.TaskHolder

/**
 * Native ads: the start gives the unit its waterfall from the ad config (an AdMob source under TopOn); the search
 * screen and the news lists' ad rows show it, and its impression and a tap reach the program's ad events.
 */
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

    private fun shownAd(root: View): NativeAdView? =
        if (root is NativeAdView) root.takeIf { it.isShown } else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownAd(g.getChildAt(it)) } }

    /** Once the list holds its ad row and the start's native ad is ready, the user scrolls the row into view (and on a little): it shows the ad. */
    private fun adRowOf(list: RecyclerView): NativeAdView? {
        val items = { (list.adapter as NewsAdapter2).items }
        Screens.until { shownAd(list) != null || items().any { it is TypeOneItem } && AdController.isNativeReady("Ad_News_List_Native") }
        list.scrollToPosition(items().indexOfFirst { it is TypeOneItem } + 1)
        shadowOf(Looper.getMainLooper()).idle()
        list.scrollBy(0, 1)
        Screens.until { shownAd(list) != null }
        return shownAd(list)
    }

    /** The main screen as the program starts it, and its home feed. */
    private fun mainScreen(): Pair<ActivityController<MainActivity>, RecyclerView> {
        Screens.online()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        return screen to (TabManager.currentTab as WebFragment).binding().webHomeView.views.recyclerView
    }

    @Test
    fun theHomeFeedAndTheNewsTabShowANativeAdRow() {
        val (screen, feed) = mainScreen()
        assertNotNull(adRowOf(feed))
        // Back in the foreground (from another app), the program loads its next native ad: the news tab shows it.
        screen.pause().stop().start().resume()
        (screen.get().binding() as layout.MainActivityBinding).bottomBar.llNews.performClick()
        val tab = TabManager.currentTab as NewsTabFragment
        Screens.until { tab.childFragmentManager.fragments.any { it is NewsFragment && it.position == 0 } }
        val page = tab.childFragmentManager.fragments.filterIsInstance<NewsFragment>().first { it.position == 0 }
        assertNotNull(adRowOf(page.binding.recycler))
    }

    @Test
    fun theNativeRowShowsTheAdsHeadlineAndButtonAndItsImpressionAndAButtonTapReachTheProgramsAdEvents() {
        val ad = adRowOf(mainScreen().second)!!
        assertTrue(Screens.until { "Ad_native_show" in Screens.loggedEvents() })
        // The row shows the ad's own headline and button; a tap on the button is the ad's click.
        val shown = { text: String -> ArrayList<View>().also { ad.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single { it.isShown } }
        shown(ad.nativeAd!!.headline)
        shown(ad.nativeAd!!.callToAction).performClick()
        assertTrue(Screens.until { "Ad_native_click" in Screens.loggedEvents() })
    }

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
