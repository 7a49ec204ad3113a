package com.peldevo.web.smart.browser.ui.start

import android.app.Activity
import android.os.Looper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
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
import run.Screens
import java.time.Duration

/** The launcher as a user taps it: what it asks and which screen it opens. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the launcher and runs it until it opens another screen; returns the screen and the permissions it asked. */
    private fun start(): Pair<String?, List<Int>> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup()
        val activity: Activity = start.get()
        val asked = ArrayList<Int>()
        for (step in 0 until 60) {
            if (step > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val request = shadowOf(activity).lastRequestedPermission
            if (request != null && request.requestCode !in asked) {
                asked.add(request.requestCode)
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
            }
            // The permission request itself starts the system's dialog, which names no component of this program.
            val next = shadowOf(app).nextStartedActivity?.takeIf { it.component != null } ?: continue
            if (Screens.closeAd(start, next) == null) return next.component!!.className to asked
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

    @Test
    fun firstRunAsksForNotificationsOnceAndGuidesToTheDefaultBrowser() {
        // Another browser answers links first: this one is not the default.
        val other = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.other"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")), other)
        val (screen, asked) = start()
        assertEquals(GuideDefaultBrowserActivity::class.java.name, screen)
        assertEquals(listOf(2684), asked)
        val (_, askedAgain) = start()
        assertTrue(askedAgain.isEmpty())
    }
}
