package db

import android.content.Intent
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.billing.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Runs while the screen is paused for the notification settings (PermissionChangeObserver starts
 * it on pause and cancels it on resume): checks the permission every 500 ms and, once it is on,
 * brings the screen back to the front.
 */
class PermissionPoller(
    private val owner: LifecycleOwner,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (!AppHelper.checkNotificationPermission(false)) {
            delay(500)
        }
        val activity = owner as? Activity ?: return
        activity.startActivity(Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
}
