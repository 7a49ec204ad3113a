package report

import android.util.Log

/** Where the main screen's caught errors go: the log, under the tag "ErrorReporter". */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable) {
        Log.e("ErrorReporter", "caught", e)
    }
}
