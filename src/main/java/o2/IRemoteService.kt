package o2

import android.os.IInterface
import android.os.RemoteException

/** The remote service a controller registers with; register answers the task id. */
interface IRemoteService : IInterface
{
	@Throws(RemoteException::class)
	fun register(params: ConnectionParams, name: String): Int

	companion object
	{
		const val DESCRIPTOR = "o2.IRemoteService"
	}
}
