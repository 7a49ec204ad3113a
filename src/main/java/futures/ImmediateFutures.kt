package futures

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Futures that are done at once. */
object ImmediateFutures {
    /** Done, with no value. */
    @JvmField
    val EMPTY: ListenableFuture<Any?> = Futures.immediateFuture(null)
}
