/*
 * Shared helpers for the billing package: a process-wide main-thread coroutine scope and small
 * wrappers for registering receivers, starting coroutines and showing toasts. Coroutines started
 * here run on appScope, whose SupervisorJob keeps one failing child from cancelling the others.
 */
package app.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) {
    // Any exception from registration is swallowed, so a failed registration leaves the receiver
    // unregistered and the caller is not told.
    runCatching {
        // From API 34 the overload that takes a flag is used, with RECEIVER_EXPORTED; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}

fun launchWithCode(code: Int) {
    // The cast lets LaunchWithFlagCoroutine(code, null) be passed as the launch block on appScope.
    @Suppress("UNCHECKED_CAST")
    appScope.launch(block = LaunchWithFlagCoroutine(code, null) as suspend CoroutineScope.() -> Unit)
}

fun showToast(context: Context, resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

/** showToast(resId) of ShowToastIdContinuation.kt, under the name the Java callers call on AppUtilsKt. */
@JvmName("showToast")
fun showToastForJava(resId: Int) = showToast(resId)

fun launchLog(msg: String) {
    // Runs on appScope, so the toast is shown from the main thread whatever thread calls this.
    appScope.launch { showToast(msg) }
}
