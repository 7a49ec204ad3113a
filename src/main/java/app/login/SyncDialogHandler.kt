/*
 * Runs the two steps of confirming a history-sync cancel. Code 0 shows a loading dialog and
 * launches SyncCoroutine in the view model's scope, giving it a handler with code 1. That handler
 * dismisses the dialog, opens a blank tab at index 0, finishes the activity and shows a toast.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.billing.showToast
import app.ui.LoadingDialog
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.mine.login.SyncActivity
import kotlinx.coroutines.launch

/**
 * Confirm step of cancelling the history sync (0) and its completion step (otherwise).
 */
class SyncDialogHandler(
    @JvmField val activity: SyncActivity,
    @JvmField val type: Int
) : Function0<Unit> {

    override fun invoke(): Unit {
        val context = activity
        val action = type
        when (action) {
            0 -> {
                val details = LoadingDialog()
                // The dialog is kept in presenter so that the code 1 step can dismiss it once
                // SyncCoroutine calls back.
                context.presenter = details
                details.showSafely(context.supportFragmentManager)
                val viewModel = context.viewModel
                val object3 = SyncDialogHandler(context, 1)
                viewModel.viewModelScope.launch { SyncCoroutine(object3).run() }
            }
            else -> {
                context.presenter?.dismissAllowingStateLoss()
                TabManager.addWebTab(0, "about:blank")
                context.finish()
                showToast(context, 2131887395)
            }
        }
    }
}
