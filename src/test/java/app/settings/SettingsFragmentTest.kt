package app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.browser.fragment.MainScreen
import app.tabs2.TabManager
import layout.MainActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "Me" page from the main bar: clear data, with history ticked, empties history and keeps one tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Test
    fun clearDataEmptiesHistoryAndTabs() {
        val (main, _) = MainScreen.start()
        val activity = main.get()
        activity.onQuerySubmitted("example.org")
        main.pause().resume()
        MainScreen.idle()
        val webView = TabManager.browserPage!!.webView!!
        TabManager.browserPage!!.chromeClient.onReceivedTitle(webView, "Example Domain")
        assertEquals(listOf("http://example.org"), MainScreen.rows("select url from webhistory where deleteStatus = 'EXIST'"))
        TabManager.addNewTab()
        assertEquals(2, TabManager.normalTabs.size)

        (activity.binding() as MainActivityBinding).bottomBar.rlMe.performClick()
        MainScreen.idle()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        settings.binding.llClearCache.performClick()
        MainScreen.idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ClearDataDialog>().single()
        val rows: RecyclerView = dialog.binding.rcvItem
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        // Row 1 is history, which starts unticked.
        (rows.findViewHolderForAdapterPosition(1) as ItemViewHolder).binding.tvName.performClick()
        dialog.binding.btnConfirm.performClick()
        // Cleared history is marked deleted, for the next sync to hand on; the lists read what EXISTs.
        assertEquals(emptyList<String>(), MainScreen.rows("select url from webhistory where deleteStatus = 'EXIST'") { it.isEmpty() })
        MainScreen.idle()
        assertEquals(1, TabManager.normalTabs.size)
    }
}
