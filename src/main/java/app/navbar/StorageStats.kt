package app.navbar

import android.view.View
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.getTotalSpace
import utils.getUsedSpace

/** Reads the free-memory figure again off the main thread and shows it, while the header shows one. */
suspend fun HomeHeaderView.refreshStorageStats() {
    if (headerBinding.tvPercent.visibility != View.VISIBLE) return
    val ratio = withContext(Dispatchers.IO) { (1 - getUsedSpace(context) / getTotalSpace()).toDouble() }
    headerBinding.tvPercent.text = DecimalFormat("0%").format(ratio)
}
