package tasks

import android.app.Activity

/** Kind 1: the QR screen's camera-permission dialog cancelled; the screen closes. */
class DeniedAction(@JvmField val kind: Int, @JvmField val activity: Activity, @JvmField val scene: Any?) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
