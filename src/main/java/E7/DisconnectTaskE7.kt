package E7

import C7.ServiceConnectionImpl

/** Run on the client's handler when its service went away: the client drops the binder. */
class DisconnectTaskE7(private val connection: ServiceConnectionImpl, private val kind: Int) : Runnable
{
	override fun run()
	{
		(connection.target as RemoteClient).binder = null
	}
}
