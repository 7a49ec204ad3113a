package remote

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The answer of a remote call (AdUtils.awaitBinderResult): the returned bytes resume the waiter; a failure resumes it with the error. */
class ResultCallback(private val continuation: Continuation<Any?>) {
    fun onSuccess(response: ByteArray) = continuation.resume(response)

    fun onFailure(error: String) = continuation.resumeWithException(RuntimeException(error))
}
