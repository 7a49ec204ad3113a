package app.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.TimeUnit

/**
 * Every 30 minutes, while [scope] is active, requests the Firebase Cloud Messaging token;
 * [TaskCallbackHandler] handles the result.
 */
suspend fun tokenRefreshCoroutine(scope: CoroutineScope) {
    if (!scope.isActive) return
    // The first request is made only after the initial 30 minutes.
    delay(TimeUnit.MINUTES.toMillis(30))
    while (true) {
        // runCatching stops a failing request from ending the loop. The scope is checked again
        // after each request.
        runCatching {
            FirebaseMessaging.getInstance()?.token?.addOnCompleteListener(TaskCallbackHandler(0) as OnCompleteListener<String>)
        }
        if (!scope.isActive) return
        delay(TimeUnit.MINUTES.toMillis(30))
    }
}
