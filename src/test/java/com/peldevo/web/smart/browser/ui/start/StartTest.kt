package com.peldevo.web.smart.browser.ui.start

import android.app.Activity
import android.os.Looper
import app.billing.Prefs
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher as a user taps it: what it asks and which screen it opens. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the launcher and runs it until it opens another screen; returns the screen and the permissions it asked. */
    private fun start(): Pair<String?, List<Int>> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity: Activity = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        val asked = ArrayList<Int>()
        for (step in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val request = shadowOf(activity).lastRequestedPermission
            if (request != null && request.requestCode !in asked) {
                asked.add(request.requestCode)
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
            }
            val next = shadowOf(app).nextStartedActivity ?: continue
            return next.component?.className to asked
        }
        return null to asked
    }

    @Test
    fun secondRunOpensTheMainScreen() {
        Prefs.put(true, "IS_AGREE")
        Prefs.put(true, "fcnwithstfg")
        val (screen, asked) = start()
        assertEquals(MainActivity::class.java.name, screen)
        assertTrue(asked.isEmpty())
    }
}
