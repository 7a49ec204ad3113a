package futures

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/**
 * The list of the [futures]' values, once all are done (CameraX's list future): with
 * [allMustSucceed] one failure fails it, otherwise a failed one gives null.
 */
@Suppress("UNUSED_PARAMETER")
fun ListFuture(futures: List<ListenableFuture<*>>, allMustSucceed: Boolean, executor: Executor): ListenableFuture<List<Any?>> =
    if (allMustSucceed) Futures.allAsList(futures) else Futures.successfulAsList(futures)
