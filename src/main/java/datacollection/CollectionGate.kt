package datacollection

import com.google.android.gms.tasks.TaskCompletionSource

/** Opens when data collection is allowed: its task completes. */
class CollectionGate
{
	@JvmField
	val task: Any = TaskCompletionSource<Any?>()
}
