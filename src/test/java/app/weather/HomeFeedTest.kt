package app.weather

import androidx.recyclerview.widget.RecyclerView
import app.adapters.News
import app.adapters.TypeFourItem
import app.browser.fragment.WebFragment
import app.news.list.CarouselViewHolder
import app.news.list.NewsAdapter2
import app.tabs2.TabManager
import com.google.gson.JsonParser
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.Screens
import java.io.File

/** The home page of the browser tab: the server's top news with the short videos' row (scrolled to, it shows its clips), paged on by the token. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @Test
    fun theHomePageListsTheTopNewsWithTheShortsRowAndTheNextPageFollowsTheToken() {
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.settle(5)
        val home = (TabManager.currentTab as WebFragment).binding().webHomeView
        val adapter = home.views.recyclerView.adapter as NewsAdapter2
        fun headlines() = adapter.items.mapNotNull { (it as? News)?.headline }
        val server = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
            .getAsJsonArray("news").map { it.asJsonObject.get("headline").asString }
        assertEquals(server.subList(0, 5), headlines())
        val shorts = adapter.items.filterIsInstance<TypeFourItem>().single().source.items.map { it.headline }
        assertEquals(listOf("Clip 1", "Clip 2", "Clip 3", "Clip 4", "Clip 5"), shorts)
        // Scrolled to it, the shorts row shows its clips.
        val row = adapter.items.indexOfFirst { it is TypeFourItem }
        home.views.recyclerView.scrollToPosition(row)
        Screens.settle(1)
        val carousel = home.views.recyclerView.findViewHolderForAdapterPosition(row) as CarouselViewHolder
        assertEquals(5, carousel.adapter.itemCount)
        assertTrue(carousel.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!.childCount > 0)
        // The list's load-more asks for the page after the token, which is added below.
        home.onLoadMore(home.pageToken!!, true)
        Screens.settle(3)
        assertEquals(server.subList(0, 10), headlines())

        // A row's tap opens its story.
        Screens.tapFirstStory(home.views.recyclerView, adapter.items, main)
    }
}
