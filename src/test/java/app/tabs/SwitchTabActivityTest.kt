/*
 * Opens the tab switcher from the main bar's Tabs button and uses its add and delete buttons,
 * checking TabManager's normal and private lists after each step. Each switcher is a fresh
 * activity taken from MainScreen.next. The test idles between steps so that the finishing switcher
 * is gone before the next one opens. The second test also checks the tab table stored in Prefs
 * under KEY_TAB_INDEX_TABLE, which holds one entry per normal tab.
 */
package app.tabs

import app.billing.Prefs
import app.browser.fragment.MainScreen
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.tab.SwitchTabActivity
import layout.MainActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tabs.TabListType

/** The tab switcher, opened from the main bar's Tabs: a new tab, the private list kept apart, closing a list. */
@RunWith(RobolectricTestRunner::class)
class SwitchTabActivityTest {
    /**
     * Taps Tabs and returns the activity that the tap started.
     */
    private fun open(main: com.peldevo.web.smart.browser.ui.main.MainActivity): SwitchTabActivity2 {
        (main.binding() as MainActivityBinding).bottomBar.llTabs.performClick()
        return MainScreen.next(SwitchTabActivity::class.java)
    }

    @Test
    fun newTabsGoToTheListShownAndPrivateOnesStayApart() {
        val (main, _) = MainScreen.start()
        assertEquals(1, TabManager.normalTabs.size)
        val switcher = open(main.get())
        switcher.binding.ivAdd.performClick()
        MainScreen.idle()
        // Adding a tab also closes the switcher.
        assertTrue(switcher.isFinishing)
        assertEquals(2, TabManager.normalTabs.size)

        MainScreen.idle()
        val private = open(main.get())
        // tvNotrace switches to the private list, so the add below creates a private tab and turns
        // private mode on.
        private.binding.tvNotrace.performClick()
        MainScreen.idle()
        private.binding.ivAdd.performClick()
        MainScreen.idle()
        assertTrue(TabManager.privateMode)
        assertEquals(1, TabManager.privateTabs.size)
        assertEquals(2, TabManager.normalTabs.size)

        MainScreen.idle()
        val closing = open(main.get())
        // Delete closes the list shown, here the private one, while both normal tabs stay.
        closing.binding.ivDelete.performClick()
        MainScreen.idle()
        assertEquals(0, TabManager.privateTabs.size)
        assertEquals(2, TabManager.normalTabs.size)
    }

    @Test
    fun closingAllNormalTabsEmptiesTheStoredTabTable() {
        val (main, _) = MainScreen.start()
        for (i in 0 until 2) {
            open(main.get()).binding.ivAdd.performClick()
            MainScreen.idle()
        }
        assertEquals(3, TabManager.normalTabs.size)
        assertEquals(3, Prefs.getObject("KEY_TAB_INDEX_TABLE", TabListType())!!.size)

        // With the normal list shown, delete empties both the list and its stored table, with no
        // idling in between.
        open(main.get()).binding.ivDelete.performClick()
        assertEquals(0, TabManager.normalTabs.size)
        assertEquals(0, Prefs.getObject("KEY_TAB_INDEX_TABLE", TabListType())!!.size)
    }
}
