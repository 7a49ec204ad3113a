/*
 * Handles clicks on the home header. Kind 0 toggles private browsing; any other kind opens
 * TaskActivity or runs the view's short-click callback, depending on a stored flag.
 */
package app.navbar

import android.content.Context
import android.content.Intent
import app.billing.Prefs
import app.billing.launchLog
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.task.TaskActivity
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView
import np.NPFog

class WebHomeClickListener(private val context: Context, private val homeView: WebHomeView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val view = homeView as HomeHeaderView
        when (kind) {
            0 -> {
                val isPrivate = TabManager.privateMode
                // Moves tabs to the opposite mode, logs a matching string resource through
                // launchLog and swaps the private button image, so the icon follows the new mode.
                if (isPrivate) {
                    TabManager.moveTabToMode(false)
                    val msg = context.getString(NPFog.d(2103062439))
                    launchLog(msg)
                    view.headerBinding.ivPrivate.setImageResource(R.drawable.point_normal_left_btn)
                } else {
                    TabManager.moveTabToMode(true)
                    val msg = context.getString(NPFog.d(2103062438))
                    launchLog(msg)
                    view.headerBinding.ivPrivate.setImageResource(R.drawable.point_private_left_btn2)
                }
            }
            else -> {
                // When the "DPLK" preference is true, TaskActivity opens with PUSH_TO set to
                // false. Otherwise clickShort runs, and nothing happens if it is null.
                if (Prefs.getBoolean("DPLK", false)) {
                    val intent = Intent(context, TaskActivity::class.java)
                    intent.putExtra("PUSH_TO", false)
                    context.startActivity(intent)
                } else {
                    view.clickShort?.invoke()
                }
            }
        }
    }
}
