package video

/** Told that an ad took too long. */
interface AdTimeoutListener
{
	fun onAdTimeout()
}
