package app.browser.menu

import android.Manifest
import android.content.Context
import android.view.View
import com.hjq.permissions.XXPermissions

class DialogClickHandler(
    private val dialog: GeoPermissionDialog,
    private val action: Int
) : (View) -> Unit {
    override fun invoke(InComInfo: View) {
        // Action 0 requests both location permissions and reports the result to the stored
        // callback with the origin. Any other action closes the dialog without calling the
        // callback.
        if (action == 0) {
            val permissionRequest = dialog.permissionRequest
            if (permissionRequest != null) {
                val context = permissionRequest.contextRef.element
                var callback = permissionRequest.callback
                var origin = permissionRequest.origin
                XXPermissions.with(context as Context)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request {
                        permissions, allGranted -> if (allGranted) callback?.invoke(origin, true, false) else callback?.invoke(origin, false, false)
                    }
            }
            // Dismissed right away, before the permission result arrives.
            dialog.dismissAllowingStateLoss()
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }
}
