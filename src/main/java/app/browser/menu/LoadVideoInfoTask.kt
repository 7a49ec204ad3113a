/*
 * Rebuilds DetectDialog.items from pendingItems, merging each entry with its download record from
 * BrowserDB, then refreshes the adapter and buttons on the main thread. loaded is set first, so
 * onResume does not start another load. An exception stops the merge, but the UI step still runs
 * and shows the entries added before it.
 */
package app.browser.menu

import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadVideoInfoTask(private val dialog: DetectDialog, private val autoSelect: Boolean) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            dialog.loaded = true
            dialog.items.clear()
            dialog.pendingItems.forEachIndexed { index, item ->
                // Reset before the stored record is applied, so only an item without a record
                // reaches the list with a null id.
                item.id = null
                item.tag?.let { hash ->
                    val popup = BrowserDB.getInstance().downloadDao().store(hash)
                    if (popup != null) {
                        item.retryCount = popup.level
                        item.priority = popup.pos
                        item.id = popup.dataPath

                        // The stored state no longer applies once the recorded file is gone
                        if (item.priority > 0 && !File(popup.displayName).exists()) {
                            item.priority = -1
                            item.retryCount = 0
                            item.id = null
                        }
                    }
                }
                item.filters?.forEach { filter ->
                    filter.endIndex = index
                }
                // Only the first entry is enabled.
                item.enabled = index == 0
                if (autoSelect) {
                    // Entries are marked when priority is -1 or 100 and unmarked otherwise;
                    // without autoSelect, isPrivate keeps its earlier value.
                    item.isPrivate = item.priority == -1 || item.priority == 100
                }
                item.startIndex = 0
                dialog.items.add(item)
            }
        } catch (ignore: Exception) { 
        }
        // This runs after the try block even when it failed, and UI calls need the main thread.
        withContext(Dispatchers.Main) {
            (dialog.binding.rvInfo.adapter as? VideoInfoAdapter)?.notifyDataSetChanged()
            dialog.updateButtons()
            dialog.DetectDialogSetupContinuation()
        }
    }
}
