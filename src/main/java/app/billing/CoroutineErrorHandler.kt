/*
 * A coroutine exception handler that ignores every uncaught exception it is given.
 */
package app.billing

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // Uncaught coroutine exceptions are swallowed.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }

    companion object {
        /**
         * HANDLER is keyed by CoroutineExceptionHandler, so adding it to a context takes that
         * context's exception-handler slot.
         */
        val HANDLER = CoroutineErrorHandler(CoroutineExceptionHandler)
    }
}
