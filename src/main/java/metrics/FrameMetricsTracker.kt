package metrics

/** Tracks frame metrics of the activities it holds (weak references) through one listener. */
class FrameMetricsTracker(private val kind: Int)
{
	@JvmField
	val activityRefs = ArrayList<Any?>()

	@JvmField
	var frameListener: Any? = null
}
