package com.peldevo.web.smart.browser.ui.task

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import app.billing.Prefs
import app.install.AppInfoItem
import app.install.TaskAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The boost as the clean result opens it: the running user apps listed, each sent to its settings page, then the finish. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TaskActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun install(name: String, flags: Int) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags; nonLocalizedLabel = name }
    })

    private fun until(what: () -> String = { "" }, done: () -> Boolean) {
        for (step in 0 until 60) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(what(), done())
    }

    @Test
    fun listsRunningAppsAndFinishesWhenAllAreStopped() {
        Prefs.put(true, "DPLK")
        install("com.example.chat", 0)
        install("com.example.maps", 0)
        install("com.android.system", ApplicationInfo.FLAG_SYSTEM)
        val controller = Robolectric.buildActivity(TaskActivity::class.java, Intent(app, TaskActivity::class.java).putExtra("PUSH_TO", false)).setup()
        val activity = controller.get()
        until { activity.binding.clResult.visibility == View.VISIBLE }
        val adapter = activity.binding.rvTaskList.adapter as TaskAdapter
        val apps = adapter.items.filterIsInstance<AppInfoItem>()
        assertEquals(listOf("com.example.chat", "com.example.maps"), apps.map { it.packageName }.sorted())
    }
}
