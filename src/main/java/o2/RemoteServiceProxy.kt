/*
 * Carries register across processes: it writes a parcel, sends it to the binder as transaction 1,
 * and returns the int the service replies with.
 */
package o2

import android.os.IBinder
import android.os.Parcel

/** The remote service in another process: calls go through its binder. */
class RemoteServiceProxy : IRemoteService
{
	@JvmField
	var binder: IBinder? = null

	override fun asBinder(): IBinder? = binder

	override fun register(params: ConnectionParams, name: String): Int
	{
		val data = Parcel.obtain()
		val reply = Parcel.obtain()
		try
		{
			data.writeInterfaceToken(IRemoteService.DESCRIPTOR)
			params.writeTo(data)
			data.writeString(name)
			// binder must be set before this call; readException rethrows any exception the
			// service reported before the int is read.
			binder!!.transact(1, data, reply, 0)
			reply.readException()
			return reply.readInt()
		}
		finally
		{
			reply.recycle()
			data.recycle()
		}
	}
}
