package app.search2

import android.view.View
import app.billing.SearchEngines
import app.browser.fragment.MainScreen
import app.tabs2.TabManager
import app.ui.binding.SearchActivityBinding
import com.peldevo.web.smart.browser.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search screen from the page's top bar: the result handed back, the word kept in history; the engine choice. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
    }

    @Test
    fun theTopBarsSearchHandsTheResultBackAndKeepsTheWord() {
        val (main, web) = MainScreen.start()
        main.get().onQuerySubmitted("example.org")
        main.pause().resume()
        MainScreen.idle()
        web.binding.topNaviBar.binding.layoutSearch.performClick()
        val request = shadowOf(app).peekNextStartedActivityForResult()
        val search = MainScreen.next(SearchActivity::class.java)
        val bar = (search.binding as SearchActivityBinding).searchBar.binding
        assertEquals("http://example.org", bar.etSearch.text.toString())
        bar.etSearch.setText("blue pears")
        bar.tvAction.performClick()
        MainScreen.idle()
        val result = shadowOf(search).resultIntent
        assertEquals(1331, shadowOf(search).resultCode)
        val url = result.getStringExtra("KEY_RESULT_SEARCH_URL")!!
        assertTrue(url, url.contains("q=blue+pears"))
        shadowOf(main.get()).receiveResult(request.intent, 1331, result)
        main.pause().resume()
        MainScreen.idle()
        assertEquals(url, shadowOf(TabManager.browserPage!!.webView).lastLoadedUrl)
        assertTrue(MainScreen.rows("select data from search_history") { "blue pears" in it }.contains("blue pears"))
    }

    @Test
    fun theEngineChosenOnTheTopBarMakesTheSearchUrl() {
        val (main, web) = MainScreen.start()
        val before = SearchEngines.getCurrentEngine()
        web.binding.topNaviBar.binding.ivSearchEngine.performClick()
        MainScreen.idle()
        val picker = main.get().supportFragmentManager.fragments.filterIsInstance<GridSelectFragment>().single()
        val grid = picker.binding.recyclerView
        layout(grid)
        val row = (0 until grid.childCount).first { (grid.adapter as SuggestionAdapter).items[it] != before }
        grid.getChildAt(row).performClick()
        picker.binding.btnConfirm.performClick()
        MainScreen.idle()
        val chosen = SearchEngines.getCurrentEngine()
        assertNotEquals(before, chosen)
        main.get().onQuerySubmitted("red apples")
        main.pause().resume()
        MainScreen.idle()
        val loaded = shadowOf(TabManager.browserPage!!.webView).lastLoadedUrl
        assertEquals(chosen.searchUrl + "red+apples", loaded)
    }
}
