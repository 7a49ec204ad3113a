/*
 * Handles a tap in the confirm sheet: it drops the cancel callback, dismisses with state loss
 * allowed, and then runs the confirm callback, in that order.
 */
package scan.result

import android.view.View

class DismissClickListener(
    private val dialog: ConfirmDialogFragment,
    private val mode: Int // 0: dialog area, 1: submit button
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // Cleared before dismissing, because dismissal reaches onDismiss, which would
                // otherwise also fire the cancel callback.
                dialog.onDismissCallback = null
                dialog.dismissAllowingStateLoss()
                dialog.onConfirmed?.invoke()
            }

            else -> {
                dialog.onDismissCallback = null
                dialog.dismissAllowingStateLoss()
                dialog.onConfirmed?.invoke()
            }
        }
    }
}
