package tasks

/** Holds the listener a download's updates go to. */
open class DownloadListenerHolder
{
	@JvmField
	var callback: Any? = null
}
