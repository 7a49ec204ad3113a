package camerautil

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** The camera code's main-thread handler and executor, and its log. */
object CameraSupport
{
	private val handler by lazy { Handler(Looper.getMainLooper()) }

	@JvmStatic
	fun mainHandler(): Handler = handler

	@JvmStatic
	fun mainExecutor(): Executor = Executor { handler.post(it) }

	@JvmStatic
	fun log(level: Int, tag: String)
	{
		Log.println(level, tag, tag)
	}
}
