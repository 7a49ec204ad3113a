/*
 * Suspends for 300 ms and then requests focus on the rename dialog's edit field, so it must be
 * called from a coroutine.
 */
package app.download.list

import app.ui.binding.DialogRenameBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RequestFocusCoroutine(private val fragment: RenameDialogFragment) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        delay(300)
        (fragment.binding as DialogRenameBinding).etEdit.requestFocus()
    }
}
