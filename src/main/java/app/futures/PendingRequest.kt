package app.futures

/** A request whose future is completed through the completer it is given. */
open class PendingRequest
{
	@JvmField
	var completer: FutureCompleter? = null
}
