/*
 * Receives the system time-tick broadcast, ignores a null context or intent, and passes
 * ACTION_TIME_TICK on to TimeTickWorker.scheduleRefresh. Its companion holds the throttle deadline
 * and the mutex the worker locks around each refresh.
 */
package app.tick

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.sync.Mutex

class TimeTickReceiver : BroadcastReceiver() {

    companion object {
        var lastTickMillis = 0L
        val updater = TimeTickWorker()
        val gate = Mutex()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }
        if (intent.action == Intent.ACTION_TIME_TICK) {
            TimeTickWorker.scheduleRefresh(context)
        }
    }
}
