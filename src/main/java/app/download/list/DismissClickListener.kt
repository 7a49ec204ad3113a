/*
 * Click handler for the rename dialog: kind 0 hands the trimmed text of the edit field to
 * onConfirm, if set, and then dismisses; any other kind only dismisses.
 */
package app.download.list

import android.view.View
import app.ui.binding.DialogRenameBinding

class DismissClickListener(
    val dialog: RenameDialogFragment,
    val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (this.kind) {
            0 -> {
                dialog.onConfirm?.invoke((dialog.binding as DialogRenameBinding).etEdit.text.toString().trim())
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
