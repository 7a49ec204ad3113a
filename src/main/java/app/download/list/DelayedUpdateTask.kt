/*
 * Waits one second in the calling coroutine, then switches to the main dispatcher and runs
 * PendingProcessTask for the dialog with a null second argument. Because it runs in the dialog's
 * lifecycleScope, cancelling that scope during the delay skips the update.
 */
package app.download.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class DelayedUpdateTask(private val dialog: AdSheetDialog) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000)
        withContext(Dispatchers.Main) {
            PendingProcessTask(dialog, null).invoke(this)
        }
    }
}
