package com.peldevo.web.smart.browser.ui.task

import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import android.os.Environment
import java.time.Duration

/**
 * The boost as the clean result opens it: the running user apps listed, each sent to its settings page, then the finish,
 * the result page with the count once its animation has played, and that page's way on to the cleaner; back while the
 * list shows asks first, with the count of apps left.
 */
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
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400)
        install("com.example.chat", 0)
        install("com.example.maps", 0)
        install("com.android.system", ApplicationInfo.FLAG_SYSTEM)
        val controller = Robolectric.buildActivity(TaskActivity::class.java, Intent(app, TaskActivity::class.java).putExtra("PUSH_TO", false)).setup()
        val activity = controller.get()
        // The window manager shows the window, as on a device (Robolectric leaves it hidden, where Lottie plays nothing).
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        until { activity.binding.clResult.visibility == View.VISIBLE }
        val adapter = activity.binding.rvTaskList.adapter as TaskAdapter
        val apps = adapter.items.filterIsInstance<AppInfoItem>()
        assertEquals(listOf("com.example.chat", "com.example.maps"), apps.map { it.packageName }.sorted())
        // Back while the list shows asks first, with the count of the apps not yet stopped; the user stays.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.dialog!!.binding.tvDesc.text.contains("2"))
        activity.dialog!!.binding.btnConfirm.performClick()

        for (item in apps) {
            val row = adapter.items.indexOf(item)
            activity.binding.rvTaskList.scrollToPosition(row)
            val list = activity.binding.rvTaskList
            // The list is laid out as a screen tall enough for every row.
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 400, 3000)
            until({ "row $row of ${list.adapter?.itemCount}: ${list.childCount} shown" }) { list.findViewHolderForAdapterPosition(row) != null }
            // A user's taps are more than the rows' half-second guard apart.
            Thread.sleep(600)
            activity.binding.rvTaskList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            val settings = shadowOf(activity).nextStartedActivity
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
            assertEquals(item.packageName, settings.data!!.schemeSpecificPart)
            // The user stops the app on its settings page and comes back.
            install(item.packageName, ApplicationInfo.FLAG_STOPPED)
            controller.pause().resume()
        }
        assertEquals(2, activity.completedCount)
        assertEquals(View.VISIBLE, activity.binding.clFinish.visibility)
        assertEquals(View.GONE, activity.binding.clResult.visibility)
        assertTrue(activity.binding.finishText.text.contains("2"))

        // The finish animation plays once, then the result page opens with the count.
        until { activity.isFinishing }
        val end = shadowOf(activity).nextStartedActivity
        assertEquals(TaskEndActivity::class.java.name, end.component!!.className)
        assertEquals(2, end.getIntExtra("INTENT_STOP_COUNT", 0))
        // All-files access to the device's shared storage, which the way on to the cleaner asks for.
        ShadowEnvironment.addExternalDir("emulated0")
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val result = Robolectric.buildActivity(TaskEndActivity::class.java, end).setup().get()
        assertTrue(result.binding.countText.text.contains("2"))
        // the subtitle is the program's own text at its literal id, no library's
        assertEquals(result.getString(com.peldevo.web.smart.browser.R.string.task_end_subtitle), (result.binding as app.ui.binding.ActivityGarbageEndBinding).subtitleText.text.toString())
        result.binding.btnHotNext.performClick()
        assertEquals(GarbageActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }
}
