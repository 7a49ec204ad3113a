package v7

import C7.ServiceConnectionImpl

/** Run on the client's handler when its service went away: the client drops the binder. */
class DisconnectedTaskV7(private val connection: ServiceConnectionImpl, private val kind: Int) : Runnable
{
	override fun run()
	{
		(connection.target as ServiceTarget).binder = null
	}
}
