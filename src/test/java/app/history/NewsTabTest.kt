package app.history

import app.adapters.ConstantType
import app.adapters.News
import app.adapters.TypeOneItem
import app.ui.binding.ItemBinding2
import com.peldevo.web.smart.browser.ui.news.TodayHistoryListActivity
import org.robolectric.Shadows.shadowOf
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.Screens

/** The news tab of the main screen: a category's page lists the server's news and pages on by its token. */
@RunWith(RobolectricTestRunner::class)
class NewsTabTest {
    /** The main screen, online, on its News tab once the first pages have come. */
    private fun openNews(): MainActivity {
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding() as layout.MainActivityBinding).bottomBar.llNews.performClick()
        Screens.settle(5)
        return main
    }

    @Test
    fun aCategoryListsTheServersNewsAndTheNextPageFollowsTheToken() {
        val main = openNews()
        val tab = TabManager.currentTab as NewsTabFragment
        val page = tab.childFragmentManager.fragments.filterIsInstance<NewsFragment>().first { it.position == 0 }
        fun headlines() = page.adapter.items.mapNotNull { (it as? News)?.headline }
        val server = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
            .getAsJsonArray("news").map { it.asJsonObject.get("headline").asString }
        // The first page is "all" (99999): pages of five of the server's news in their order (news the
        // home page already stored are left out, an emptied page goes on to the next token, and the kept
        // first page shows while the page loads: the list may hold more than one page when it settles).
        assertEquals(99999L, page.category?.id)
        val first = headlines()
        val start = server.indexOf(first[0])
        assertTrue(first.size >= 5)
        // The loading panel gives way to the rows.
        assertEquals(android.view.View.GONE, page.binding.svLoading.visibility)
        assertEquals(server.subList(start, start + first.size), first)
        // Scrolling down to the end (the list may hold more than one page) asks for the page after the token, which is
        // added below.
        page.binding.recycler.scrollBy(0, 100000)
        assertTrue(Screens.until { headlines().size > first.size })
        val more = headlines()
        assertEquals(server.subList(start, start + more.size), more)

        // The "all" page is headed by today in history, whose link opens its list.
        assertTrue(page.adapter.items[0] is ConstantType)
        (page.moreFooter.value as ItemBinding2).tvMore.performClick()
        assertEquals(TodayHistoryListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // A row's tap opens its story.
        val list = page.binding.recycler
        Screens.tapFirstStory(list, page.adapter.items, main)
        // The ad row, bound again after its reload interval while another page shows, is held back until its page
        // shows again.
        val ad = page.adapter.items.indexOfFirst { it is TypeOneItem }
        list.scrollToPosition(ad)
        list.layout(0, 0, 1000, 50)
        val pager = (TabManager.currentTab as NewsTabFragment).binding.pager
        pager.currentItem = 1
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(app.news.list.NewsAdapter2.AD_REFRESH_INTERVAL_MS))
        page.adapter.bindNativeAd(ad, list)
        assertTrue(ad in page.adapter.pendingPositions)
        pager.currentItem = 0
        assertTrue(Screens.until { page.adapter.pendingPositions.isEmpty() })
    }

    @Test
    fun anAdRowHeldBackAgainWhenItsPageResumesStaysPending() {
        Screens.online()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        (screen.get().binding() as layout.MainActivityBinding).bottomBar.llNews.performClick()
        Screens.settle(5)
        val tab = TabManager.currentTab as NewsTabFragment
        val page = tab.childFragmentManager.fragments.filterIsInstance<NewsFragment>().first { it.position == 0 }
        val list = page.binding.recycler
        val ad = page.adapter.items.indexOfFirst { it is TypeOneItem }
        list.scrollToPosition(ad)
        list.layout(0, 0, 1000, 50)
        // Another news screen over this one (a story's category list) has left its own page as the one shown, so the
        // ad row, bound again after its reload interval, is held back, and again when this screen resumes under it.
        settings.SettingsFlags.currentItemId = tab.pagerAdapter!!.getItemId(1)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(app.news.list.NewsAdapter2.AD_REFRESH_INTERVAL_MS))
        page.adapter.bindNativeAd(ad, list)
        screen.pause().resume()
        assertTrue(ad in page.adapter.pendingPositions)
    }

    @Test
    fun theSecondAndThirdTabsListTheirCategorysStoriesWithAnAdRow() {
        openNews()
        val tab = TabManager.currentTab as NewsTabFragment
        // The tabs after "all" are the fixed one (id 0) and the first saved category (101): each page asks by its id.
        for (position in 1..2) {
            tab.binding.pager.currentItem = position
            fun items() = tab.childFragmentManager.fragments.filterIsInstance<NewsFragment>().firstOrNull { it.position == position }?.adapter?.items.orEmpty()
            assertTrue(Screens.until { items().count { it is News } >= 2 && items().any { it is TypeOneItem } })
        }
    }

    @Test
    fun theCategoriesAreAllThenTheFixedOneThenTheSavedChoiceInItsOrder() {
        app.billing.Prefs.putObject(
            arrayListOf(app.adapters.NewsCategory(5L, 501L, "Five", 501, false), app.adapters.NewsCategory(1L, 101L, "One", 11990, false)),
            "SELECT_NEWS_CATEGORY",
        )
        val model = app.news.CategoryViewModel()
        model.init(org.robolectric.RuntimeEnvironment.getApplication())
        Screens.settle(1)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(99999L, 0L, 501L, 101L), (model.categories.value as List<app.adapters.NewsCategory>).map { it.id })
    }
}
