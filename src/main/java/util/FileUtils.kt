package util

import android.util.Log

object FileUtils {
    /** Writes the value to the debug log. */
    fun log(value: Any?) {
        Log.d("FileUtils", value.toString())
    }
}
