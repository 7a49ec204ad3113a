package app.browser.fragment

import android.app.Activity
import android.os.Looper
import androidx.room.util.performBlocking
import app.billing.Prefs
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The main screen as a returning user reaches it, with its browser tab; and what the program stores. */
object MainScreen {
    fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun start(): Pair<ActivityController<MainActivity>, WebFragment> {
        Prefs.put(true, "IS_AGREE")
        Prefs.put(true, "fcnwithstfg")
        // Prefs outlives a test's application: no tabs of an earlier test are restored.
        Prefs.remove("KEY_TAB_INDEX_TABLE")
        Prefs.remove("LAST_OPEN_APP")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(2000)
        return controller to TabManager.currentTab as WebFragment
    }

    /** Runs the main looper, while background work goes on, until [done] holds or 5 s have passed. */
    fun until(done: () -> Boolean) {
        for (i in 0 until 50) {
            if (done()) return
            idle(100)
            Thread.sleep(100)
        }
    }

    /** As [until], and the test fails when [done] does not come to hold. */
    fun waitFor(done: () -> Boolean) {
        until(done)
        if (!done()) throw AssertionError("timed out")
    }

    /** Starts the screen that the program started last, with its intent. */
    fun <T : Activity> next(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    /** The rows of [sql], read off the main thread as the program reads, once [until] holds or after 5 s. */
    fun rows(sql: String, until: (List<String>) -> Boolean = { it.isNotEmpty() }): List<String> {
        var out: List<String> = emptyList()
        for (i in 0 until 25) {
            val reader = Thread {
                out = performBlocking(BrowserDB.getInstance(), true, false) { c ->
                    c.prepare(sql).use { s -> buildList { while (s.step()) add((0 until s.getColumnCount()).joinToString("|") { s.getText(it) }) } }
                }
            }
            reader.start(); reader.join()
            if (until(out)) break
            idle(200)
        }
        return out
    }
}
