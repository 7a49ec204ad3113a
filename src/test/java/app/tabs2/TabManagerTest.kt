/*
 * Loads a page in the first tab and waits for the pause to write that tab's saved-state file. It
 * then destroys the screen and checks that a newly built MainActivity restores one tab with the
 * same address and shows the web page.
 */
package app.tabs2

import android.view.View
import app.browser.fragment.MainScreen
import app.browser.fragment.WebFragment
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Tabs and their pages are saved when the main screen pauses and come back on the next start within a day. */
@RunWith(RobolectricTestRunner::class)
class TabManagerTest {
    @Test
    fun theTabsPageComesBackOnTheNextStart() {
        val (main, _) = MainScreen.start()
        main.get().onQuerySubmitted("example.org")
        main.pause().resume()
        MainScreen.idle()
        // The saved state goes to a file named after the tab's id in the app's files folder.
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "BUNDLE_SAVE_${TabManager.normalTabs[0].id}")
        main.pause()
        // The file appears only after the pause, so the test polls for it.
        MainScreen.until { saved.exists() }
        main.stop().destroy()

        Robolectric.buildActivity(MainActivity::class.java).setup()
        MainScreen.idle(2000)
        val web = TabManager.currentTab as WebFragment
        assertEquals(1, TabManager.normalTabs.size)
        assertEquals("http://example.org", web.savedUrl)
        assertEquals(View.VISIBLE, web.binding.rlWeb.visibility)
    }
}
