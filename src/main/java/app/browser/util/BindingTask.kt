package app.browser.util

import android.view.View
import app.ui.binding.ActivityFocusBinding

/** The task DispatchTask kind 11 posts on the scan screen's overlay before the camera starts. */
class BindingTask(val kind: Int, val binding: Any?, val host: Any?) : Runnable {
    override fun run() {
    }
}

/** The scan screen's overlay: the view its tasks are posted on. */
val ActivityFocusBinding.overlayView: View get() = root
