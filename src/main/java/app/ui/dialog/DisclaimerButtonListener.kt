/*
 * Handles clicks on the disclaimer's buttons: action 0 logs a cancel and closes the dialog, and
 * any other value logs a user accept, runs the dialog's accept action, then closes it.
 */
package app.ui.dialog

import android.view.View
import app.analytics3.Analytics

class DisclaimerButtonListener(
    private val dialog: DisclaimerDialog,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (action) {
            0 -> {
                Analytics.logEvent2("Disclaimer_popup_cancel")
                dialog.dismissCallback?.cancel()
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                Analytics.logEventWithArg("Disclaimer_popup_accpet", "user")
                // The countdown job is cancelled before the accept action runs, so the automatic
                // accept cannot fire as well.
                dialog.dismissCallback?.cancel()
                dialog.onAcceptAction?.invoke()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
