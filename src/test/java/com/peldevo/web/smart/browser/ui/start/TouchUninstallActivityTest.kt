/*
 * Drives the uninstall retention screen under Robolectric. Each test builds TouchUninstallActivity
 * through setup and taps the uninstall text, which swaps the first content group for the second.
 * It then takes one exit: the second page's cancel, which must start MainActivity, or the back
 * dispatcher, after which the activity must be finishing.
 */
package com.peldevo.web.smart.browser.ui.start

import android.view.View
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The uninstall retention screen: its second page, and every way out leads to the main screen. */
@RunWith(RobolectricTestRunner::class)
class TouchUninstallActivityTest {
    @Test
    fun uninstallShowsTheSecondPageAndCancelGoesToTheMainScreen() {
        val activity = Robolectric.buildActivity(TouchUninstallActivity::class.java).setup().get()
        activity.binding.tvUninstall.performClick()
        assertEquals(View.VISIBLE, activity.binding.clContent1.visibility)
        assertEquals(View.GONE, activity.binding.clContent.visibility)
        activity.binding.tvCancel1.performClick()
        // nextStartedActivity hands out the start the shadow recorded and clears it; component!!
        // fails the test if that start was an implicit intent.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnTheSecondPageLeavesTheScreen() {
        val activity = Robolectric.buildActivity(TouchUninstallActivity::class.java).setup().get()
        activity.binding.tvUninstall.performClick()
        assertEquals(View.VISIBLE, activity.binding.clContent1.visibility)
        // This goes through the dispatcher, as a system back does, so the screen's registered back
        // handling runs instead of a direct onBackPressed.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
