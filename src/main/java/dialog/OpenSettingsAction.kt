package dialog

import app.ads.SharedState
import app.billing.PermissionRequestType
import com.hjq.permissions.XXPermissions
import com.peldevo.web.smart.browser.ui.focus.FocusActivity

/**
 * The QR screen's camera-permission dialog confirmed: when the user chose not to be asked again, the
 * permission settings page opens; otherwise the camera is asked for a second time.
 */
class OpenSettingsAction(
    @JvmField val doNotAskAgain: Boolean,
    @JvmField val activity: FocusActivity,
    @JvmField val permissions: List<String>
) : () -> Any? {
    override fun invoke(): Any? {
        if (doNotAskAgain) {
            XXPermissions.startPermissionActivity(activity, permissions)
        } else {
            XXPermissions.with(activity).permission(*permissions.toTypedArray())
                .request(SharedState(PermissionRequestType.SECOND, activity))
        }
        return Unit
    }
}
