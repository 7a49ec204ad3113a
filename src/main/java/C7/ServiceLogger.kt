package C7

import android.util.Log

/** The log a bound-service client writes its connection events to, under its tag. */
class ServiceLogger(private val tag: String)
{
	fun debug(format: String, vararg args: Any?)
	{
		Log.d(tag, String.format(format, *args))
	}

	fun info(format: String, vararg args: Any?)
	{
		Log.i(tag, String.format(format, *args))
	}

	fun error(format: String, vararg args: Any?)
	{
		Log.e(tag, String.format(format, *args))
	}
}
