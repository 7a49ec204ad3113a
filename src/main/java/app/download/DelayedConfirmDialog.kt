/*
 * After a 100 ms delay, shows a SettingsDialog with the text, confirms through
 * PaymentPlan(fragment, text, 0), and registers the dialog on the fragment with setClient.
 */
package app.download

import app.voice.SettingsDialog
import kotlinx.coroutines.delay

class DelayedConfirmDialog(
    private val fragment: CallbackWrapper,
    private val text: String,
) {

    suspend fun show() {
        delay(100L)
        val dialog = SettingsDialog()
        dialog.message = text
        dialog.onConfirm = PaymentPlan(fragment, text, 0)
        dialog.showSafely(fragment.activity.supportFragmentManager)
        fragment.setClient(dialog)
    }
}
