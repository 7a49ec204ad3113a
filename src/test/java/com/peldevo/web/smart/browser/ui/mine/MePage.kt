package com.peldevo.web.smart.browser.ui.mine

import android.content.Intent
import android.os.Looper
import app.billing.Prefs
import app.login.StandInServer
import app.settings.SettingsFragment
import com.peldevo.web.smart.browser.ui.main.MainActivity
import layout.MainActivityBinding
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Me page as a user opens it (the main screen's Me button), and waits on what the program does in the background. */
object MePage {
    fun open(): SettingsFragment {
        StandInServer.url
        val app = RuntimeEnvironment.getApplication()
        Prefs.put(true, "IS_AGREE")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idle()
        while (shadowOf(app).nextStartedActivity != null) continue
        (main.binding() as MainActivityBinding).bottomBar.rlMe.performClick()
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /** The screen the program started last. */
    fun nextScreen(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main looper while background work (server calls, database) goes on, until [done] holds or 10 s pass. */
    fun idleUntil(done: () -> Boolean): Boolean {
        for (step in 0 until 200) {
            idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
