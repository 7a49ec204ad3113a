/*
 * Drives the main screen's Me page end to end through real clicks, using MainScreen to start the
 * activity and to idle or poll the main looper between steps. The first test loads one page so
 * that a history row and a second tab exist. It then walks through Me, clear data, ticking history
 * and confirming, and checks that history, tabs and the toast all follow. The second test taps the
 * about, default-browser and language rows in turn, and finds each opened dialog as the single
 * fragment of its class.
 */
package app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.browser.fragment.MainScreen
import app.tabs2.TabManager
import layout.MainActivityBinding
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.LocaleList
import app.billing.AppHelper
import app.locale.LanguageManager
import app.ui.ConfirmCancelDialog
import com.peldevo.web.smart.browser.ui.mine.AboutActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "Me" page from the main bar: clear data, with history ticked, empties history and keeps one tab, then says "Cleared". */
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
        // Hands the page a title as the web view would; the history query runs only after this.
        TabManager.browserPage!!.chromeClient.onReceivedTitle(webView, "Example Domain")
        assertEquals(listOf("http://example.org"), MainScreen.rows("select url from webhistory where deleteStatus = 'EXIST'"))
        TabManager.addNewTab()
        // One loaded tab plus the added one; clearing must bring this down to a single tab.
        assertEquals(2, TabManager.normalTabs.size)

        (activity.binding() as MainActivityBinding).bottomBar.rlMe.performClick()
        MainScreen.idle()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // The clear-cache row opens ClearDataDialog instead of clearing at once, so no toast may
        // exist yet.
        settings.binding.llClearCache.performClick()
        MainScreen.idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ClearDataDialog>().single()
        val cleared = activity.getString(com.peldevo.web.smart.browser.R.string.clear_cache_success)
        assertFalse(ShadowToast.showedToast(cleared))
        val rows: RecyclerView = dialog.binding.rcvItem
        // A RecyclerView binds its view holders only after measure and layout (exactly 1080 wide,
        // up to 1920 high); without this, findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        // Row 1 is history, which starts unticked.
        (rows.findViewHolderForAdapterPosition(1) as ItemViewHolder).binding.tvName.performClick()
        dialog.binding.btnConfirm.performClick()
        // Cleared history is marked deleted, for the next sync to hand on; the lists read what EXISTs.
        assertEquals(emptyList<String>(), MainScreen.rows("select url from webhistory where deleteStatus = 'EXIST'") { it.isEmpty() })
        // Tab closing and the toast arrive later on the looper, so each is polled with until
        // before its assertion.
        MainScreen.until { TabManager.normalTabs.size == 1 }
        assertEquals(1, TabManager.normalTabs.size)
        MainScreen.until { ShadowToast.showedToast(cleared) }
        assertTrue(ShadowToast.showedToast(cleared))
    }

    /**
     * Repeats the first test's measure and layout so the language list's holders exist before a
     * row is looked up.
     */
    private fun lay(rows: RecyclerView) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
    }

    /** The "Me" page's about, default-browser and language rows: the about page opens, the guide asks the system, a language picked is stored and the app restarts. */
    @Test
    fun aboutDefaultBrowserAndLanguageRows() {
        val (main, _) = MainScreen.start()
        val activity = main.get()
        // Another browser is the default one (here the program is the only browser, so it counts as the default).
        val other = ResolveInfo().apply { priority = 1000; activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } }
        // Registered for a VIEW intent to an https address, the kind of intent a browser resolves.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")), other)
        (activity.binding() as MainActivityBinding).bottomBar.rlMe.performClick()
        MainScreen.idle()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()

        settings.binding.llAbout.performClick()
        // The shadow records the intent that the about row starts instead of launching
        // AboutActivity.
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        settings.binding.llSetDefault.performClick()
        MainScreen.idle()
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<DefaultBrowserDialog>().single()
        guide.binding.btnSubmit.performClick()
        // Submit starts the system's default apps settings screen for a result.
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Dismissed so that the later single() lookups see only the language dialog.
        guide.dismissAllowingStateLoss()

        settings.binding.llLanguage.performClick()
        MainScreen.idle()
        val languages = activity.supportFragmentManager.fragments.filterIsInstance<LanguageDialogFragment>().single()
        // Index of the first language that differs from the stored key, so the pick is a real
        // change; this assumes the list rows keep languageTable's order.
        val picked = LanguageManager.languageTable.values.indexOfFirst { it.uploadLocal != LanguageManager.loadLanguageKey() }
        lay(languages.binding.recyclerView)
        languages.binding.recyclerView.findViewHolderForAdapterPosition(picked)!!.itemView.performClick()
        languages.binding.btnConfirm.performClick()
        MainScreen.idle()
        // Confirming the restart prompt stores the key and kills the process, which ShadowProcess
        // records.
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmCancelDialog>().single().binding.btnConfirm.performClick()
        MainScreen.until { ShadowProcess.wasKilled(android.os.Process.myPid()) }
        assertEquals(LanguageManager.languageTable.values.toList()[picked].uploadLocal, AppHelper.preferences.getString("KEY_LANGUAGE", null))
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
        // Killed-process records and the default locale are process-wide, so they are reset for
        // the tests that follow.
        ShadowProcess.clearKilledProcesses()
        LocaleList.setDefault(LocaleList.forLanguageTags("en-US"))
    }
}
