package app.ads3

import admodel.AdInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine AdListenerAdapter launches for a click without a unit id, after its delay (100 ms with a bid price,
 * else 3000 ms). The tree holds nothing of what it reported, so it runs nothing.
 */
class ClickCoroutine(
    @JvmField val delayMillis: Long,
    @JvmField val manager: ConfigManager,
    @JvmField val errorMessage: String?,
    @JvmField val listener: AdListenerAdapter,
    @JvmField val placement: AdInfo,
    completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = Unit
}
