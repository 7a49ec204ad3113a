package camerainit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Posted on the main thread; kind 4 takes a removed observer off its source's live data. */
class DispatchRunnable(private val kind: Int, private val source: Any?, private val value: Any?) : Runnable
{
	@Suppress("UNCHECKED_CAST")
	override fun run()
	{
		when (kind)
		{
			4 -> ((source as app.adapters.MultiAdapter).primary as MutableLiveData<Any?>).removeObserver(value as Observer<Any?>)
		}
	}
}
