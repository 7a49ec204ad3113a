package app.startup

import app.api.AppUpdateInfo
import app.player.ui.ShortsFragment
import app.settings.SettingsFragment
import app.tabs2.TabManager
import app.update.SettingsManager
import com.peldevo.web.smart.browser.ui.main.MainActivity

/**
 * The main screen's actions by kind: 1 the "me" button (the settings sheet), 2 the shorts button, 3 a new
 * update info (the update dialog, as onResume shows it).
 */
class StartupCallback(private val activity: MainActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> SettingsFragment().show(activity.supportFragmentManager, null)
            2 -> TabManager.selectOrOpenTab(ShortsFragment::class.java, null)
            else -> {
                val info = value as? AppUpdateInfo ?: return Unit
                if (info.status == 1 && !SettingsManager.dialogShowing) {
                    when (info.updateType) {
                        1 -> SettingsManager.showUpdateDialog(activity, info)
                        2 -> SettingsManager.showForceUpdateDialog(activity, info)
                    }
                }
            }
        }
        return Unit
    }
}
