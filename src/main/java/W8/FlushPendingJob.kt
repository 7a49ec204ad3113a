package W8

import android.os.Message
import app.adapters.HttpSessionHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the messages queued while the service was not bound, in order, to the bound service; it does not suspend. */
class FlushPendingJob(
	private val holder: HttpSessionHolder,
	private val messages: List<Any?>,
	continuation: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?>
{
	override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any?
	{
		for (message in messages)
		{
			holder.client?.send(message as Message)
		}
		return Unit
	}
}
