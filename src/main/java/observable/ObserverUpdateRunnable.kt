package observable

import androidx.lifecycle.MutableLiveData

/** Posted on the main thread: the previous wrapper of an observer leaves the source's live data and the new one joins it. */
class ObserverUpdateRunnable(
	private val source: app.adapters.MultiAdapter,
	private val previous: ObserverWrapper?,
	private val wrapper: ObserverWrapper,
	private val kind: Int,
) : Runnable
{
	@Suppress("UNCHECKED_CAST")
	override fun run()
	{
		val live = source.primary as MutableLiveData<Any?>
		if (previous != null) live.removeObserver(previous)
		live.observeForever(wrapper)
	}
}
