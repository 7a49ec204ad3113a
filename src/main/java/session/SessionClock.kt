package session

/** The clock sessions are timed by. */
class SessionClock private constructor()
{
	fun now(): Long = System.currentTimeMillis()

	companion object
	{
		@JvmField
		val INSTANCE = SessionClock()
	}
}
