package futures

import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** CameraX's future helpers under the names the app calls them by. */
object FutureUtils {
    /** Completes completer with what source gives; CameraX's propagation also passes a cancellation on. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun propagate(propagateCancellation: Boolean, source: ListenableFuture<*>, completer: CallbackToFutureAdapter.Completer<*>, executor: Executor) =
        Futures.propagateTransform(source as ListenableFuture<Any?>, { it }, completer as CallbackToFutureAdapter.Completer<Any?>, executor)
}
