package ta

import android.os.IBinder

/** The open-id service in another process: calls go through its binder `n`. */
class OpenIdProxy(@JvmField val n: IBinder) : IOpenID
{
	override fun asBinder(): IBinder = n
}
