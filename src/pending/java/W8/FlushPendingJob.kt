package W8

import android.os.Message
import app.adapters.HttpSessionHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the messages queued while the service was not bound, in order, to the bound service. */
class FlushPendingJob(
	private val holder: HttpSessionHolder,
	private val messages: List<Any?>,
	continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit
{
	override suspend fun invoke(scope: CoroutineScope)
	{
		for (message in messages)
		{
			holder.client?.send(message as Message)
		}
	}
}
