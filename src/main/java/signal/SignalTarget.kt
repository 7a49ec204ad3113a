package signal

/** What a signal updates. */
interface SignalTarget
{
	fun update(signaled: Boolean)
}
