package app.task2

import androidx.appcompat.app.AppCompatActivity
import app.billing.AppHelper
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.peldevo.web.smart.browser.util.StorageCheckObserver

/**
 * What a confirm button runs; kind selects it and the types of host, first and second.
 * Kind 7: opens the all-files access page for the host activity; on the return to it the first result
 * runs first(true) when access was given, else second().
 */
class DispatchTask(val host: Any?, val first: Any?, val second: Any?, val kind: Int) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            7 -> {
                val activity = host as AppCompatActivity
                XXPermissions.startPermissionActivity(activity, Permission.MANAGE_EXTERNAL_STORAGE)
                activity.lifecycle.addObserver(StorageCheckObserver(activity) { granted ->
                    if (AppHelper.callbackCount == 0) {
                        if (granted) (first as (Boolean) -> Unit)(true) else (second as () -> Unit)()
                    }
                    AppHelper.callbackCount++
                })
            }
        }
    }
}
