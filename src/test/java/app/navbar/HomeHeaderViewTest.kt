/*
 * Checks the home header's quick-link grid against the navidata table. A site is added through
 * NavigationManager on a first main screen, which is then destroyed, so the second start builds
 * the grid from stored rows. The grid is measured and laid out at 1080 pixels wide so its child
 * tiles exist and can be clicked. Tapping the site loads it in the current tab, and the add tile
 * starts RecommendWebsitesActivity. Menu action 1 removes the site from both the adapter and the
 * table.
 */
package app.navbar

import android.view.View
import app.adapters.NaviData
import app.browser.fragment.MainScreen
import app.navigation.NavigationManager
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home page's quick links: a site added shows in the grid and opens; "+" opens the site list; a removed one goes. */
@RunWith(RobolectricTestRunner::class)
class HomeHeaderViewTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anAddedSiteShowsOpensAndIsRemoved() {
        val (first, _) = MainScreen.start()
        // What the site list's add does.
        NavigationManager.addNavigationItem("https://example.net", "Example", "", "") {}
        assertEquals(listOf("Example|https://example.net"), MainScreen.rows("select name, url from navidata"))
        first.pause().stop().destroy()

        val (_, web) = MainScreen.start()
        val home = web.binding.webHomeView
        val grid = home.headerBinding.newsList
        // Added sites come first, then the fixed VIP and add tiles; the fixed tiles are named by
        // type and sites by name.
        assertEquals(listOf("Example", "TYPE_VIP", "TYPE_ADD"), HomeHeaderView.adapterOf(home).items.map { (it as NaviData).type ?: it.name })
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        grid.getChildAt(0).performClick()
        assertEquals("https://example.net", shadowOf(TabManager.browserPage!!.webView).lastLoadedUrl)
        // Index 2 is the add tile, after the site and the VIP tile.
        grid.getChildAt(2).performClick()
        assertEquals(RecommendWebsitesActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The tile's menu, second entry: remove.
        HomeHeaderView.handleMenuAction(home, NavigationManager.navigationItems[0], HomeHeaderView.adapterOf(home), grid.getChildAt(0), 1)
        assertEquals(listOf("TYPE_VIP", "TYPE_ADD"), HomeHeaderView.adapterOf(home).items.map { (it as NaviData).type })
        assertEquals(emptyList<String>(), MainScreen.rows("select url from navidata") { it.isEmpty() })
    }
}
