package v7

import C7.ServiceLogger
import android.os.Handler
import android.os.IBinder

/** A client of a bound service: its log, the handler its binder tasks run on, and the binder while connected. */
open class ServiceTarget(@JvmField val logger: ServiceLogger, private val handler: Handler)
{
	@JvmField
	var binder: IBinder? = null

	fun handler(): Handler = handler
}
