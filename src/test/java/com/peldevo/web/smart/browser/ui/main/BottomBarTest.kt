/*
 * Opens MainActivity and taps each bottom-bar button in order, waiting one second after each tap.
 * News, home and shorts are checked through TabManager.currentTab. The tabs button is checked by
 * the SwitchTabActivity it starts. Me is checked by a visible SettingsFragment in the activity's
 * fragment manager. Each check reads the state left by the tap just before it.
 */
package com.peldevo.web.smart.browser.ui.main

import android.os.Looper
import android.view.View
import app.browser.fragment.WebFragment
import app.history.NewsTabFragment
import app.player.ui.ShortsFragment
import app.settings.SettingsFragment
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.tab.SwitchTabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen's bottom bar: each button switches to its page. */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {
    @Test
    fun eachButtonSwitchesToItsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // binding() is cast to MainActivityBinding to reach its bottomBar.
        val bar = (main.binding() as layout.MainActivityBinding).bottomBar
        fun tap(button: View) {
            button.performClick()
            // One second of looper time lets the fragment transactions a click posts commit before
            // the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        tap(bar.llNews)
        assertTrue(TabManager.currentTab is NewsTabFragment)
        tap(bar.llHome)
        assertTrue(TabManager.currentTab is WebFragment)
        tap(bar.llShort)
        assertTrue(TabManager.currentTab is ShortsFragment)
        tap(bar.llTabs)
        // Tabs is the one button that starts another screen instead of changing the current tab.
        assertEquals(SwitchTabActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(bar.rlMe)
        // The Me page is not tracked through TabManager, so the check looks for a shown
        // SettingsFragment instead.
        assertTrue(main.supportFragmentManager.fragments.any { it is SettingsFragment && it.isVisible })
    }
}
