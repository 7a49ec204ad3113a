package v7

import C7.ServiceConnectionImpl
import android.os.IBinder

/** Run on the client's handler once its service is bound: the client keeps the binder. */
class ConnectedTaskV7(private val connection: ServiceConnectionImpl, private val service: IBinder?) : Runnable
{
	override fun run()
	{
		(connection.target as ServiceTarget).binder = service
	}
}
