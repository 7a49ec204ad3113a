/*
 * Opens TestActivity, taps btnXhr and checks that the Prefs flag and the button's label flip from
 * whatever value the flag held. It then taps btnLottie and builds TestLottieActivity from the
 * intent that was started.
 */
package com.peldevo.web.smart.browser.ui.mine

import app.billing.Prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debug screen: a switch flips its stored flag and label; the animation button opens the animation screen. */
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    @Test
    fun switchesToggleTheirFlagsAndTheAnimationScreenOpens() {
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // The value is read first so the check holds whatever earlier runs left in Prefs.
        val before = Prefs.getBoolean("ACbgAcvSNL", false)
        screen.binding.btnXhr.performClick()
        assertEquals(!before, Prefs.getBoolean("ACbgAcvSNL", false))
        assertEquals("XMLHttpRequest: ${!before}", screen.binding.btnXhr.text.toString())

        screen.binding.btnLottie.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(TestLottieActivity::class.java.name, opened.component!!.className)
        // Building the screen checks only that it starts up without throwing.
        Robolectric.buildActivity(TestLottieActivity::class.java, opened).setup()
    }
}
