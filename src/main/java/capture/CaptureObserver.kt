package capture

/** Told each new value of what it observes. */
interface CaptureObserver
{
	fun onNewData(value: Any?)
}
