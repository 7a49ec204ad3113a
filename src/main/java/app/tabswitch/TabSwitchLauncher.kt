package app.tabswitch

import android.app.Activity
import android.content.Intent
import android.view.View
import app.tabs.SwitchTabActivity2

/** Opens the tab switcher over [activity]; [container] is the tab host it is opened from. */
object TabSwitchLauncher {
    fun start(activity: Activity, container: View) {
        activity.startActivity(Intent(activity, SwitchTabActivity2::class.java))
    }
}
