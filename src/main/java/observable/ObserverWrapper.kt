package observable

import androidx.lifecycle.Observer
import capture.CaptureObserver
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** An observer on the source's live data that hands each value to its observer on its executor while active. */
class ObserverWrapper(private val executor: Executor, private val observer: CaptureObserver) : Observer<Any?>
{
	@JvmField
	val active = AtomicBoolean(true)

	override fun onChanged(value: Any?)
	{
		if (!active.get()) return
		executor.execute { if (active.get()) observer.onNewData(value) }
	}
}
