package ta

import android.os.IBinder
import android.os.Parcel

/** The OAID service in another process: call 1 reads the OAID, call 2 the flag the service answers with it. */
class OpenDeviceProxy(private val remote: IBinder) : IOpenDeviceIdentifier
{
	override fun asBinder(): IBinder = remote

	fun getOaid(): String?
	{
		val data = Parcel.obtain()
		val reply = Parcel.obtain()
		try
		{
			data.writeInterfaceToken(DESCRIPTOR)
			remote.transact(1, data, reply, 0)
			reply.readException()
			return reply.readString()
		}
		finally
		{
			reply.recycle()
			data.recycle()
		}
	}

	fun isSupported(): Boolean
	{
		val data = Parcel.obtain()
		val reply = Parcel.obtain()
		try
		{
			data.writeInterfaceToken(DESCRIPTOR)
			remote.transact(2, data, reply, 0)
			reply.readException()
			return reply.readInt() != 0
		}
		finally
		{
			reply.recycle()
			data.recycle()
		}
	}

	companion object
	{
		const val DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService"
	}
}
