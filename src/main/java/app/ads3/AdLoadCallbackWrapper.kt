package app.ads3

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a suspended load or bid with its outcome, once: the flag is shared with the other completion
 * path, and only the first result gets through. kind 0 is a load, 1 a bid.
 */
class AdLoadCallbackWrapper(
	private val done: AtomicBoolean,
	private val continuation: Continuation<Boolean>,
	private val kind: Int,
) : (Boolean) -> Unit
{
	override fun invoke(result: Boolean)
	{
		if (done.compareAndSet(false, true))
		{
			continuation.resume(result)
		}
	}
}
