/*
 * Same click handling as DialogClickListener, but for SocialShareDialog: action 0 passes the
 * dialog to onConfirm and dismisses it, and other actions toggle the checkbox.
 */
package app.voice

import android.view.View
import app.analytics3.Analytics
import app.billing.Prefs

class ShareDialogClickListener(
    private val dialog: SocialShareDialog,
    private val action: Int
) : Function1<View, Unit> {
    // 0: confirm button, else: toggles the "show next time" checkbox
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                dialog.onConfirm?.invoke(dialog)
                dialog.dismiss()
            }

            else -> {
                dialog.binding.ivCheck.isSelected = !dialog.binding.ivCheck.isSelected
                val selected = dialog.binding.ivCheck.isSelected
                // Writes the opposite of the new selection to the key that SocialShareDialog reads
                // with the same inversion, and logs "on" when the box ends up unselected.
                Prefs.putBoolean(!selected, "qHAbAqRdqL")
                Analytics.logEventWithArg(
                    "Kib_Settings_auto",
                    if (!selected) "on" else "off"
                )
            }
        }
    }
}
