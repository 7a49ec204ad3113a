package app.billing

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** A flow's catch block that prints the failure and ends the flow quietly (the goods preload, kind 1). */
class ErrorLogger(
    val arity: Int,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (FlowCollector<Nothing>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>, error: Throwable) {
        error.printStackTrace()
    }
}
