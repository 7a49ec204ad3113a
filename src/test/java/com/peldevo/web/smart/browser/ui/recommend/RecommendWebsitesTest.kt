package com.peldevo.web.smart.browser.ui.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.browser.fragment.MainScreen
import app.browser.fragment.WebFragment
import app.adapters.NaviData
import app.navbar.HomeHeaderView
import app.recommend.SiteViewHolder
import app.ui.binding.RecommendWebsitesBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.LinearLayout
import android.widget.TextView
import com.peldevo.web.smart.browser.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home grid's "+" opens the site list, loaded from the server; a site's add puts it in the home grid. */
@RunWith(RobolectricTestRunner::class)
class RecommendWebsitesTest {
    private fun lay(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
    }

    /** The home grid's last tile, its "+", opens the web store: the store's views. */
    private fun openStore(web: WebFragment): RecommendWebsitesBinding {
        val grid = web.binding.webHomeView.headerBinding.newsList
        lay(grid)
        grid.getChildAt(HomeHeaderView.adapterOf(web.binding.webHomeView).items.size - 1).performClick()
        return MainScreen.next(RecommendWebsitesActivity::class.java).binding as RecommendWebsitesBinding
    }

    @Test
    fun aListedSiteIsAddedToTheHomeGrid() {
        val web = MainScreen.start().second
        val list = openStore(web).rvGrid
        MainScreen.until { (list.adapter?.itemCount ?: 0) > 1 }
        lay(list)
        val site = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<SiteViewHolder>().first()
        site.binding.icon.performClick()
        assertEquals(listOf("Example News|https://news.example"), MainScreen.rows("select name, url from navidata"))
        // The home grid shows it at once, before its "+".
        val home = HomeHeaderView.adapterOf(web.binding.webHomeView)
        assertEquals("Example News", (home.items[home.items.size - 2] as NaviData).name)
    }

    /** The category column lists the server's categories with the first marked; a category's tap scrolls the sites back to its own. */
    @Test
    fun theCategoriesShowTheFirstMarkedAndATapScrollsToItsSites() {
        val binding = openStore(MainScreen.start().second)
        MainScreen.waitFor { (binding.rvList.adapter?.itemCount ?: 0) > 0 && (binding.rvGrid.adapter?.itemCount ?: 0) > 1 }
        lay(binding.rvList)
        val news = binding.rvList.getChildAt(0)
        assertEquals("News", news.findViewById<TextView>(R.id.title)!!.text.toString())
        assertTrue(news.findViewById<View>(R.id.container)!!.isSelected)
        // The user scrolls the sites (a short list) past the category's title row; the category's tap brings it back.
        val sites = binding.rvGrid
        sites.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY))
        sites.layout(0, 0, 1080, 30)
        sites.scrollBy(0, 1000)
        assertTrue(sites.computeVerticalScrollOffset() > 0)
        news.performClick()
        MainScreen.until { sites.computeVerticalScrollOffset() == 0 }
        assertEquals(0, sites.computeVerticalScrollOffset())
    }

    /** The sites (a short list) flung to their end, then the first category's tap: the sites scroll back to its own. */
    @Test
    fun aCategoryTapAfterAFlingToTheEndScrollsToItsSites() {
        val binding = openStore(MainScreen.start().second)
        MainScreen.waitFor { (binding.rvList.adapter?.itemCount ?: 0) > 0 && (binding.rvGrid.adapter?.itemCount ?: 0) > 1 }
        binding.swipeRefresh.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30)
        MainScreen.idle()
        val sites = binding.rvGrid
        sites.fling(0, 100000)
        MainScreen.waitFor { !sites.canScrollVertically(1) }
        binding.rvList.getChildAt(0).performClick()
        MainScreen.until { sites.computeVerticalScrollOffset() == 0 }
        assertEquals(0, sites.computeVerticalScrollOffset())
    }
}
