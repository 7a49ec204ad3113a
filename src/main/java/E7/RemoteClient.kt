package E7

import C7.ServiceLogger
import android.os.Handler
import android.os.IBinder

/** A client of a bound remote service: its log, the handler its binder tasks run on, and the binder while connected. */
open class RemoteClient(@JvmField val logger: ServiceLogger, private val handler: Handler)
{
	@JvmField
	var binder: IBinder? = null

	fun handler(): Handler = handler
}
