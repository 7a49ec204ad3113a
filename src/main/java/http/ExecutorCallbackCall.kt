/*
 * Wraps a Retrofit call so that enqueue's results reach the caller's callback on callbackExecutor,
 * with this wrapper passed as the call; every other member forwards to the delegate.
 */
package http

import java.util.concurrent.Executor
import okhttp3.Request
import okio.Timeout
import retrofit2.Callback
import retrofit2.Response

/** A call whose callbacks run on the executor (Retrofit's default call adapter does the same). */
class ExecutorCallbackCall(private val callbackExecutor: Executor, private val delegate: Call) : Call {
    override fun enqueue(callback: Callback<Any?>) {
        delegate.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call, response: Response<Any?>) {
                callbackExecutor.execute {
                    // A cancel that comes after the response arrived but before the executor runs
                    // this is reported as a failure instead of the response.
                    if (delegate.isCanceled) {
                        callback.onFailure(this@ExecutorCallbackCall, java.io.IOException("Canceled"))
                    } else {
                        callback.onResponse(this@ExecutorCallbackCall, response)
                    }
                }
            }

            override fun onFailure(call: Call, t: Throwable) {
                callbackExecutor.execute { callback.onFailure(this@ExecutorCallbackCall, t) }
            }
        })
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun execute(): Response<Any?> = delegate.execute()

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    /**
     * A clone keeps the same executor around a clone of the delegate, so the copy can be run
     * again.
     */
    override fun clone(): Call = ExecutorCallbackCall(callbackExecutor, delegate.clone())

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
