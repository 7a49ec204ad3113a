package app.garbage

import android.view.View
import app.ui.binding.DialogBinding

/** Hides the scan header (0) or the scan info line (1) once it has slid away. */
class HideViewRunnable(private val binding: DialogBinding, private val which: Int) : Runnable {
    override fun run() {
        (if (which == 0) binding.clTop else binding.tvScanInfo).visibility = View.GONE
    }
}
