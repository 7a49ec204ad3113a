package com.peldevo.web.smart.browser.ui.focus

import android.Manifest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The QR scan screen opens with the camera allowed (there is no camera here), and its close button leaves it. */
@RunWith(RobolectricTestRunner::class)
class FocusActivityTest {
    @Test
    fun opensAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(FocusActivity::class.java).setup().get()
        screen.binding.ivClose.performClick()
        assertTrue(screen.isFinishing)
    }
}
