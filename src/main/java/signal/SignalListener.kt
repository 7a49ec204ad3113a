package signal

/** Told that its signal came. */
interface SignalListener
{
	fun onSignal()
}
