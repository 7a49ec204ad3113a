package app.browser.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Run on resume while a download's permission request is pending: the flag clears a moment later (disableDialogFlagAfterDelay). */
class ProgressCoroutine(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = disableDialogFlagAfterDelay()
}
