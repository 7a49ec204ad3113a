package login

import androidx.lifecycle.Observer
import app.analytics3.SyncStatusEvent
import com.peldevo.web.smart.browser.ui.mine.login.SyncActivity

/**
 * Events of the sync screen: the end of a sync (0) enables the sync row again and stops the icon;
 * a logout (1) closes the screen.
 */
class SyncEventObserver(private val activity: SyncActivity, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (index == 0) {
            value as SyncStatusEvent
            activity.binding.ivSync.clearAnimation()
            activity.binding.llSync.isEnabled = true
        } else {
            activity.finish()
        }
    }
}
