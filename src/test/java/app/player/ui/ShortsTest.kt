package app.player.ui

import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.main.MainActivity
import common.findRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.Screens

/** The shorts tab of the main screen lists the server's short videos, one page of five, and plays the first. */
@RunWith(RobolectricTestRunner::class)
class ShortsTest {
    @Test
    fun theShortsTabListsTheServersVideosAndPlaysTheFirst() {
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding() as layout.MainActivityBinding).bottomBar.llShort.performClick()
        Screens.settle(3)
        val shorts = TabManager.currentTab as ShortsFragment
        val items = shorts.viewModel.itemsState.value as List<*>
        assertEquals(listOf("Clip 1", "Clip 2", "Clip 3", "Clip 4", "Clip 5"), items.map { (it as ShortItemState).entity.headline })
        // The first clip's page loads the player template with the clip's video id.
        val first = findRecyclerView(shorts.binding.viewPager).findViewHolderForAdapterPosition(0) as VideoPlayerHolder
        val page = shadowOf(first.controller.webView).lastLoadDataWithBaseURL
        assertEquals("https://www.youtube.com/assets", page.baseUrl)
        assertTrue(page.data.contains("videoId: '300'"))
    }
}
