package app.garbage

import androidx.lifecycle.lifecycleScope
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Shows the scan result of [size] bytes after [delayMs], while the activity lives. */
class GarbageUpdateJob(private val delayMs: Long, private val size: Long, private val activity: GarbageActivity) {
    fun start() {
        activity.lifecycleScope.launch {
            delay(delayMs)
            activity.showScanResult(size)
        }
    }
}
