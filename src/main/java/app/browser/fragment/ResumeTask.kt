package app.browser.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Run when the web tab shows again: a download's pending permission flag clears a moment later (resetDialogFlagAfterDelay). */
class ResumeTask(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetDialogFlagAfterDelay()
}
