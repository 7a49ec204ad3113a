package app.crash

import android.util.Log

/** Where caught errors that the program carries on past are reported: the log. */
object ErrorReporter {

    @JvmStatic
    fun report(error: Throwable) {
        Log.w("ErrorReporter", error)
    }

    @JvmStatic
    fun handle(error: Throwable) = report(error)
}
