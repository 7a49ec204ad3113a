package futures

import futureadapter.FutureCompleter

/** A future whose completer is set once. */
class ChainedFuture
{
	@JvmField
	var completer: FutureCompleter? = null
}
