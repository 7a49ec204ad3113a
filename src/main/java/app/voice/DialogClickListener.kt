/*
 * Reacts to clicks in SettingsDialog: action 0 hands the dialog to its onConfirm callback and then
 * dismisses it, while any other action toggles the checkbox.
 */
package app.voice

import android.view.View
import app.analytics3.Analytics
import app.billing.Prefs

class DialogClickListener(
    private val dialog: SettingsDialog,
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
                // Saves the inverse of the new selection, the same inversion SettingsDialog
                // applies when reading this key, so a selected box stores false.
                Prefs.putBoolean(!selected, "qHAbAqRdqL")
                Analytics.logEventWithArg(
                    "Kib_Settings_auto",
                    if (!selected) "on" else "off"
                )
            }
        }
    }
}
