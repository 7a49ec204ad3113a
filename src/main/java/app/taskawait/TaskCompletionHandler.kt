/*
 * Bridges a Play services Task to a suspended coroutine: when the task completes, the continuation
 * resumes with its result or failure.
 */
package app.taskawait

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes an awaiting coroutine with a completed task's result, its exception, or a cancellation. */
class TaskCompletionHandler(private val cont: CancellableContinuation<Any?>) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val e = task.exception
        // The exception is checked before isCanceled, so a failed task always resumes with its
        // exception.
        if (e != null) {
            cont.resumeWithException(e)
        } else if (task.isCanceled) {
            cont.cancel(CancellationException("Task $task was cancelled normally."))
        } else {
            // Reached only when the task neither failed nor was cancelled, so task.result holds
            // its value.
            cont.resume(task.result)
        }
    }
}
