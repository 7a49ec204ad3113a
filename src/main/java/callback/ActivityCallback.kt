package callback

import android.app.Activity

/**
 * What an activity runs once AdController.initialize is done. The main screen (kind 12) has
 * nothing left to do then, as the default-browser guide passes an empty block at the same call.
 */
class ActivityCallback(
    val activity: Activity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
    }
}
