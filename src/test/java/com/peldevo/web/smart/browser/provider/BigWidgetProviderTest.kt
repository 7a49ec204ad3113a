/*
 * Creates the big widget through Robolectric's AppWidgetManager shadow, then checks its views, its
 * clean button and a refresh for a VIP user. Both wait loops run up to 100 passes, each moving the
 * main looper 200 ms and sleeping 20 ms, because the views are filled asynchronously. Each pass
 * calls getViewFor again so it sees the latest update.
 */
package com.peldevo.web.smart.browser.provider

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import app.billing.Prefs
import app.widget.ActivityUtils
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.start.StartActivity
import app.notify.NotifyHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home-screen widget: its update fills the views, the clean button opens the start with the clean type, a refresh redraws it. */
@RunWith(RobolectricTestRunner::class)
class BigWidgetProviderTest {
    @Test
    fun updateBuildsTheViewsCleanOpensTheCleanerAndARefreshShowsTheVipQuota() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(BigWidgetProvider::class.java, R.layout.widget_big)
        var clean: android.view.View? = null
        for (step in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            // The clean button is found by a raw resource id. The loop stops once the button has a
            // click listener, which appears only after the update has run.
            clean = manager.getViewFor(id).findViewById(2131363759)
            if (clean?.hasOnClickListeners() == true) break
        }
        clean!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(StartActivity::class.java.name, opened.component!!.className)
        // The clean type travels as the KEY_NOTIFY_TYPE extra.
        assertEquals(NotifyHelper.TYPE_CLEAN_HOME, opened.getIntExtra("KEY_NOTIFY_TYPE", -1))
        assertTrue(manager.getViewFor(id).findViewById<android.widget.TextView>(R.id.widget_title)!!.text.isNotEmpty())
        // The VIP label stays hidden for a user who is not a VIP.
        assertEquals(View.GONE, manager.getViewFor(id).findViewById<View>(R.id.widget_vip_label)!!.visibility)

        // A VIP's widget, redrawn by the program's refresh, shows the label and the quota.
        Prefs.put(2, "USER_LEVEL")
        ActivityUtils.refresh()
        for (step in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            if (manager.getViewFor(id).findViewById<View>(R.id.widget_vip_label)!!.visibility == View.VISIBLE) break
        }
        // The quota text shows 2 once the refreshed widget shows the label.
        assertEquals("2", manager.getViewFor(id).findViewById<android.widget.TextView>(R.id.widget_vip_quota)!!.text.toString())
    }
}
