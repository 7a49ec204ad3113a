package app.browser.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The download task's job over restoreDialogFlagAfterDelay, as DownloadTask launches it. */
class RestoreFlagAfterDelayCoroutine(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = restoreDialogFlagAfterDelay()
}
