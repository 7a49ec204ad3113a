package tb

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines' flow operators under their R8 names: h is flowOn. */
object I_2 {
    @JvmStatic
    fun <T> h(flow: Flow<T>, context: CoroutineContext): s_2<T> = s_2(flow, null, context)
}
