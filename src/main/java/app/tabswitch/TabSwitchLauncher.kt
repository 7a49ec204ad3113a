package app.tabswitch

import android.app.Activity
import android.content.Intent
import android.view.View
import com.peldevo.web.smart.browser.ui.tab.SwitchTabActivity

/** Opens the tab switcher (the manifest's SwitchTabActivity) over [activity]; [container] is the tab host it is opened from. */
object TabSwitchLauncher {
    fun start(activity: Activity, container: View) {
        activity.startActivity(Intent(activity, SwitchTabActivity::class.java))
    }
}
