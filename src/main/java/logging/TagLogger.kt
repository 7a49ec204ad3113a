package logging

import android.util.Log

/** Logs a tag's line at an android.util.Log level (3 debug, 5 warning). */
object TagLogger {
    @JvmStatic
    fun log(level: Int, tag: String) {
        Log.println(level, tag, tag)
    }
}
