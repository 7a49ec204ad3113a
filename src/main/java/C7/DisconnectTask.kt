package C7

/** Run on the client's handler when its service went away: the client drops the binder. */
class DisconnectTask(private val connection: ServiceConnectionImpl, private val kind: Int) : Runnable
{
	override fun run()
	{
		(connection.target as ServiceClient).binder = null
	}
}
