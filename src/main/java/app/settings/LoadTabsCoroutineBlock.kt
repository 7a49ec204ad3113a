package app.settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** loadTabs(dialog) (LoadTabsCoroutine.kt) as the block a launch takes. */
class LoadTabsCoroutine(private val dialog: ClearDataDialog, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadTabs(dialog)
}
