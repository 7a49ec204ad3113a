package medialog

import android.util.Log

/** The player's log. */
object MediaLog
{
	@JvmStatic
	fun warn(message: String)
	{
		Log.w("ExoPlayer", message)
	}
}
