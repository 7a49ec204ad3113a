package app.tabs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield
import kotlin.coroutines.Continuation

/**
 * Launched once the tab list has scrolled to its last tab (LayoutPassListener): after that pass,
 * the shared tab preview slides to the last tab (animateToLastTab).
 */
class DelayedCallCoroutine(private val activity: SwitchTabActivity2, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        yield()
        SwitchTabActivity2.animateToLastTab(activity)
    }
}
