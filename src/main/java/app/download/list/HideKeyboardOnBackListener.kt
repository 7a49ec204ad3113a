/*
 * Consumes the release of the back key while the soft keyboard is showing, hiding it from the
 * rename field so the dialog stays open. In every other case it returns false, so the default back
 * handling runs.
 */
package app.download.list

import android.content.DialogInterface
import android.view.KeyEvent
import app.billing.AppHelper
import app.ui.binding.DialogRenameBinding

class HideKeyboardOnBackListener(private val fragment: RenameDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            // If the fragment has no activity window, the key is not consumed.
            val window = fragment.activity?.window ?: return false

            val kh = AppHelper.getKeyboardHeight(window)
            if (kh > 0) {
                val binding = fragment.binding as DialogRenameBinding
                AppHelper.hideSoftKeyboard(binding.etEdit.context, binding.etEdit)
                return true
            }
        }

        return false
    }
}
