/*
 * Click handler for ConfirmCancelDialog buttons: index 0 runs onCancel and any other index runs
 * onConfirm, then both dismiss without throwing if state was already saved.
 */
package app.ui

import android.view.View

class DialogButtonClick(private val dialog: ConfirmCancelDialog, private val buttonIndex: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (buttonIndex) {
            0 -> {
                dialog.onCancel?.invoke()
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.onConfirm?.invoke()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
