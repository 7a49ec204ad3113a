package com.peldevo.web.smart.browser.ui.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.billing.Prefs
import app.browser.fragment.WebFragment
import app.news.list.NewsAdapter2
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens

/** A news notification (type 4) opens the article: the news list hands it to the detail page, which loads its link and marks it read; with DPLK set, to the mid page (NewsMidActivity), which lists the top news page by page. */
@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** Opens news 101 as its notification does and gives the intent of the screen the news list forwards it to. */
    private fun openFromNotification(screen: Class<*>): Intent {
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handleBundleAction(Bundle().apply {
            putInt("KEY_INTENT_TYPE", 4)
            putString("KEY_INTENT_OTHER", """{"first":101,"second":"https://news.example/a/101"}""")
        })
        var intent = next()
        while (intent.component?.className != NewsListActivity::class.java.name) intent = next()
        Robolectric.buildActivity(NewsListActivity::class.java, intent).setup()
        Screens.settle(1)
        intent = next()
        while (intent.component?.className != screen.name) intent = next()
        return intent
    }

    @Test
    fun anOpenedArticleLoadsItsLinkAndIsMarkedRead() {
        Prefs.putBoolean(false, "DPLK")
        val intent = openFromNotification(NewsDetailActivity::class.java)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        Screens.settle(8)
        assertEquals("https://news.example/a/101", shadowOf(detail.binding.webView).lastLoadedUrl)
        // Once the page loads, the loading overlay gives way to it.
        assertEquals(View.GONE, detail.binding.clLoading.visibility)
        assertNotNull(runBlocking(Dispatchers.IO) { BrowserDB.getInstance().newsHistoryDao().findByNewsId(101L) })
    }

    @Test
    fun withDplkTheMidPageListsTheTopNewsAndPullsTheNextPage() {
        Prefs.putBoolean(true, "DPLK")
        val mid = Robolectric.buildActivity(NewsMidActivity::class.java, openFromNotification(NewsMidActivity::class.java)).setup().get()
        Screens.settle(3)
        val server = com.google.gson.JsonParser.parseString(java.io.File("stubs/server/seed.json").readText()).asJsonObject
            .getAsJsonArray("news").map { it.asJsonObject.get("headline").asString }
        fun headlines() = (mid.binding.recyclerView.adapter as app.news.list.NewsAdapter).items.map { (it as app.news.bean.NewsItem).news?.headline }
        // The first page shows as the page opens; what a pull (and a scroll near the end) does: the next page of the top news is added below.
        assertEquals(server.subList(0, 5), headlines())
        mid.loadNews(true)
        Screens.settle(2)
        assertEquals(server.subList(0, 10), headlines())
        // A row's tap opens its story, here on a mid page of its own (the list is laid out at that row only).
        val list = mid.binding.recyclerView
        list.scrollToPosition(1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 50)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val story = next()
        assertEquals(NewsMidActivity::class.java.name, story.component!!.className)
        val second = (list.adapter as app.news.list.NewsAdapter).items[1] as app.news.bean.NewsItem
        assertEquals(second.news!!.newsId, story.getLongExtra("NEWS_ID", -1))
    }

    @Test
    fun aDeepLinkUsersStoryTapOpensTheMidPageListingTheTopNewsWithTheStoryLoaded() {
        Prefs.put(true, "DPLK")
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.settle(5)
        val home = (TabManager.currentTab as WebFragment).binding().webHomeView.views.recyclerView
        val intent = Screens.tapFirstStory(home, (home.adapter as NewsAdapter2).items, main, NewsMidActivity::class.java)
        val mid = Robolectric.buildActivity(NewsMidActivity::class.java, intent).setup().get()
        Screens.settle(3)
        // With no pull, the page lists the first page of the top news; the opened story's row is its loaded article, marked shown.
        val rows = (mid.binding.recyclerView.adapter as app.news.list.NewsAdapter).items.map { (it as app.news.bean.NewsItem).news!! }
        assertEquals(listOf(100L, 101L, 102L, 103L, 104L), rows.map { it.newsId })
        assertTrue(rows.single { it.newsId == intent.getLongExtra("NEWS_ID", -1) }.inTheVisible())
    }
}
