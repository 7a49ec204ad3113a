package E7

import C7.ServiceConnectionImpl
import android.os.IBinder

/** Run on the client's handler once its service is bound: the client keeps the binder. */
class ConnectTask(private val connection: ServiceConnectionImpl, private val service: IBinder?) : Runnable
{
	override fun run()
	{
		(connection.target as RemoteClient).binder = service
	}
}
