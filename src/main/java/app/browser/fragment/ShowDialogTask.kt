package app.browser.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows the pending download dialog once the web tab's view is started (observeViewLifecycle). */
class ShowDialogTask(private val fragment: WebFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeViewLifecycle(fragment)
}
