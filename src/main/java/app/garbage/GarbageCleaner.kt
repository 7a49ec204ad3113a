package app.garbage

import app.storage.FileCleaner
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity

/**
 * Drives GarbageActivity through a scan. Both calls block; the view model runs them on the IO
 * dispatcher and they reach the screen on its main thread.
 */
object GarbageCleaner {

    /** A full scan: the scanning state, each item's size as it is found, then the result. */
    @JvmStatic
    fun refresh(activity: GarbageActivity) {
        FileCleaner.scanMode = FileCleaner.ScanMode.RunningShow
        activity.runOnUiThread { activity.startScanning() }
        val total = FileCleaner.scan(activity) { size -> activity.runOnUiThread { activity.addSize(size) } }
        FileCleaner.scanMode = FileCleaner.ScanMode.Finished
        activity.runOnUiThread { activity.finishScanDelayed(total) }
    }

    /** Just after a clean nothing is scanned again: the result shows an empty list. */
    @JvmStatic
    fun clear(activity: GarbageActivity) {
        synchronized(FileCleaner.cleanItems) { FileCleaner.cleanItems.clear() }
        FileCleaner.scanMode = FileCleaner.ScanMode.Finished
        activity.runOnUiThread { activity.finishScanDelayed(0L) }
    }
}
