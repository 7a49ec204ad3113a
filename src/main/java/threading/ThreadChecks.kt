package threading

import android.os.Looper

/** Thread checks of the crash reporter's network calls. */
object ThreadChecks {
    @JvmStatic
    fun checkBackgroundThread() {
        check(Looper.getMainLooper() != Looper.myLooper()) { "Not in background thread" }
    }
}
