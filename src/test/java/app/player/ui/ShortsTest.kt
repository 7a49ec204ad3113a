package app.player.ui

import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.Screens

/** The shorts tab of the main screen lists the server's short videos, one page of five. */
@RunWith(RobolectricTestRunner::class)
class ShortsTest {
    @Test
    fun theShortsTabListsTheServersVideos() {
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding() as layout.MainActivityBinding).bottomBar.llShort.performClick()
        Screens.settle(3)
        val shorts = TabManager.currentTab as ShortsFragment
        val items = shorts.viewModel.itemsState.value as List<*>
        assertEquals(listOf("Clip 1", "Clip 2", "Clip 3", "Clip 4", "Clip 5"), items.map { (it as ShortItemState).entity.headline })
    }
}
