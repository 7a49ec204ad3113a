package com.peldevo.web.smart.browser.ui.news

import android.content.Intent
import android.os.Bundle
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens

/** A news notification (type 4) opens the article: the news list hands it to the detail page, which loads its link and marks it read. */
@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun anOpenedArticleLoadsItsLinkAndIsMarkedRead() {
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
        while (intent.component?.className != NewsDetailActivity::class.java.name) intent = next()
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        Screens.settle(8)
        assertEquals("https://news.example/a/101", shadowOf(detail.binding.webView).lastLoadedUrl)
        assertNotNull(runBlocking(Dispatchers.IO) { BrowserDB.getInstance().newsHistoryDao().findByNewsId(101L) })
    }
}
