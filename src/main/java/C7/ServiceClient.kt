package C7

import android.os.Handler
import android.os.IBinder

/** A client of a bound service: its log, the handler its binder tasks run on, and the binder while connected. */
open class ServiceClient(@JvmField val logger: ServiceLogger, private val handler: Handler)
{
	@JvmField
	var binder: IBinder? = null

	fun handler(): Handler = handler
}
