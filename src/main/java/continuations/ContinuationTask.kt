package continuations

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** The step after a successful task; it completes at once. */
class ContinuationTask(@JvmField val owner: Any?, @JvmField val kind: Int) : SuccessContinuation<Any?, Any?>
{
	override fun then(result: Any?): Task<Any?> = Tasks.forResult(null)
}
