package launch

/** Holds the callback a start reports to. */
open class StartCallbackHolder
{
	@JvmField
	var callback: Any? = null
}
