/*
 * Looks through the processes the system lists as being in an error state, and picks the
 * not-responding ones that belong to this app's uid. For each one it captures the main thread's
 * stack as a JSON array of frame strings. It passes that array to c_2 only when it differs from
 * the last trace sent and d_2.t accepts the main thread. lastStackTrace is the shared state that
 * stops the same trace from being sent twice.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import app.crash.CrashGuard
import app.tasks.CallbackAdapter
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrReporter {

    @JvmField
    val uid = android.os.Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastStackTrace = ""
    @JvmField
    val cache = CallbackAdapter(10)

    // Reports the main thread's stack trace for ANRs of this process, skipping a trace equal to the last one reported.
    @JvmStatic
    fun reportAnrs(activityManager: ActivityManager) {
        // The method does nothing while CrashGuard tracks this class, and any Throwable below is
        // reported to CrashGuard under the same class.
        if (CrashGuard.isTracked(AnrReporter::class.java)) return
        try {
            // The framework returns null when no process is in an error state, hence the safe
            // call.
            val anrs = activityManager.processesInErrorState
            anrs?.forEach {
                val anr = it
                if (anr.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && anr.uid == uid) {
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = mainThread.stackTrace
                    // Each frame's toString becomes one JSON string element, so two traces compare
                    // equal only when every frame matches in order.
                    val stackTraceString = JSONArray().apply { stackTrace.forEach { put(it.toString()) } }.toString()
                    if (stackTraceString != lastStackTrace && d_2.t(mainThread)) {
                        lastStackTrace = stackTraceString
                        c_2.g(anr.shortMsg, stackTraceString).b()
                    }
                }
            }
        } catch (tr: Throwable) {
            CrashGuard.report(AnrReporter::class.java, tr)
        }
    }
}
