package app.ads3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The adapters' load step that R8 merged into one coroutine class (kind 5, the Pangle banner's start): it loads nothing of its own. */
class AdapterSuspendBlock(
    @JvmField val owner: AdAdapterBase,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
    }
}
