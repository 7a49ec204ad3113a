/*
 * Handles the buttons of GeoPermissionDialog. Action 0 requests fine and coarse location through
 * XXPermissions and reports the result to the WebView geolocation callback for the stored origin;
 * every other action only dismisses the dialog.
 */
package app.browser.menu

import android.Manifest
import android.content.Context
import android.view.View
import android.webkit.GeolocationPermissions
import com.hjq.permissions.XXPermissions
import kotlin.jvm.internal.Ref

class DialogClickHandler(
    private val dialog: GeoPermissionDialog,
    private val action: Int
) : (View) -> Unit {
    override fun invoke(InComInfo: View) {
        if (action == 0) {
            val permissionRequest = dialog.permissionRequest
            if (permissionRequest != null) {
                // The Dispatcher holds the context wrapped in a Ref, then the callback, then the
                // origin; the casts throw if it holds anything else.
                val context = (permissionRequest.primary as Ref.ObjectRef<*>).element
                var callback = permissionRequest.secondary as GeolocationPermissions.Callback?
                var origin = permissionRequest.tertiary as String?
                XXPermissions.with(context as Context)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request {
                        // The third argument is false, so WebView does not keep the decision for
                        // later requests.
                        permissions, allGranted -> if (allGranted) callback?.invoke(origin, true, false) else callback?.invoke(origin, false, false)
                    }
            }
            // The dialog closes right away, without waiting for the permission result.
            dialog.dismissAllowingStateLoss()
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }
}
