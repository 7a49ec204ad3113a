package tb

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A flow over an upstream one, under kotlinx.coroutines' R8 names: with [action] it is catch (the
 * action gets the collector and the upstream's failure), with a [context] it is flowOn. b collects it.
 */
class s_2<T>(
    private val upstream: Flow<T>,
    private val action: Function3<*, *, *, *>?,
    private val context: CoroutineContext = EmptyCoroutineContext
) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        var flow = if (context == EmptyCoroutineContext) upstream else upstream.flowOn(context)
        if (action != null) {
            val onError = action as suspend (FlowCollector<T>, Throwable) -> Unit
            flow = flow.catch { e -> onError(this, e) }
        }
        flow.collect(collector)
    }

    /** collect. */
    suspend fun b(collector: FlowCollector<T>) = collect(collector)
}
