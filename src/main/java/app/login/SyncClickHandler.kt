/*
 * Handles the sync screen's taps, with the action fixed by the code given at construction.
 * Starting sync disables the sync row and spins its icon before calling HistorySync.start().
 * Logging out cancels HistorySync's job, clears the stored enter response, then runs the view
 * model's afterLogout. The fallback case asks for confirmation and wires SyncDialogHandler as the
 * confirm step.
 */
package app.login

import android.content.Intent
import android.view.animation.RotateAnimation
import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.search.ConfigSuppliers
import app.ui.ConfirmCancelDialog
import app.sync.SyncManager
import com.peldevo.web.smart.browser.ui.mine.login.SyncActivity
import com.peldevo.web.smart.browser.ui.mine.login.SyncSettingActivity
import np.NPFog
import kotlinx.coroutines.launch
import login.SyncViewModel

/**
 * Routes Sync activity click actions:
 * - start sync and spin the sync icon (0)
 * - back (1)
 * - open sync settings (2)
 * - log out (3)
 * - otherwise ask whether to cancel the history sync
 */
class SyncClickHandler(
    @JvmField val activity: SyncActivity,
    @JvmField val requestType: Int
) : Function1<Any?, Unit> {

    override fun invoke(view: Any?): Unit {
        val context = activity
        val actionCode = requestType
        when (actionCode) {
            0 -> {
                // The row is disabled so further taps can't start another sync while the icon
                // spins.
                context.binding.llSync.setEnabled(false)
                // Pivot type 1 is relative to the view itself, so 0.5f/0.5f spins the icon about
                // its centre. A repeat count of -1 repeats forever, at one full turn per 1000 ms.
                val rotateAnimation = RotateAnimation(0.0f, 359.0f, 1, 0.5f, 1, 0.5f)
                rotateAnimation.setDuration(1000)
                rotateAnimation.setRepeatCount(-1)
                context.binding.ivSync.startAnimation(rotateAnimation)
                HistorySync.start()
                return
            }
            1 -> {
                context.onBackPressed()
                return
            }
            2 -> {
                val intent = Intent(context, SyncSettingActivity::class.java)
                context.startActivity(intent)
                return
            }
            3 -> {
                val viewModel = context.viewModel
                Analytics.logEvent("Login_quit")
                // Order matters: the sync job is cancelled before the stored enter response is
                // cleared.
                val syncJob = HistorySync.syncJob
                if (syncJob != null) {
                    syncJob.cancel(null)
                }
                SyncManager.clearEnterResponse()
                // afterLogout runs as a coroutine in the view model's scope, after the synchronous
                // cancel and clear above have finished.
                viewModel.viewModelScope.launch { viewModel.afterLogout() }
                return
            }
            else -> {
                val dialog = ConfirmCancelDialog()
                val title = context.getString(NPFog.d(2103062179))
                val message = context.getString(NPFog.d(2103062174))
                dialog.setContent(title, message)
                val confirm = context.getString(NPFog.d(2103062173))
                val cancel = context.getString(NPFog.d(2103062175))
                dialog.setButtonTexts(confirm, cancel)
                // Confirm goes to SyncDialogHandler with code 0, which shows a loading dialog and
                // starts SyncCoroutine; cancel runs ConfigSuppliers(16).
                val confirmHandler = SyncDialogHandler(context, 0)
                val cancelHandler = ConfigSuppliers(16)
                dialog.onConfirm = confirmHandler
                dialog.onCancel = { cancelHandler() }
                val fm = context.supportFragmentManager
                dialog.showSafely(fm)
                return
            }
        }
    }
}
