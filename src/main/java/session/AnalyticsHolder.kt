package session

/**
 * A capture session in its repository: the callbacks it releases once when it closes (under its lock),
 * the listener told it closed, and the repository of open and closing sessions.
 */
open class AnalyticsHolder(@JvmField val request: Repository, @JvmField val stateListener: StateListener)
{
	@JvmField
	val lock = Any()

	@JvmField
	var callbacks: MutableList<Releasable>? = null

	fun interface Releasable
	{
		fun release()
	}

	fun interface StateListener
	{
		fun notifyClosed()
	}

	/** The sessions, in the order they were opened, and those closing. */
	class Repository
	{
		@JvmField
		val lock = Any()

		@JvmField
		val holders = ArrayList<AnalyticsHolder>()

		@JvmField
		val closingHolders = LinkedHashSet<AnalyticsHolder>()

		fun activeHolders(): List<AnalyticsHolder> = synchronized(lock) { ArrayList(holders) }
	}
}
