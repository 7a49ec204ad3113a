/*
 * Takes the dialog's checked items, null when there is no adapter, and passes them to confirmClear
 * on the main thread.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTabs(dialog: ClearDataDialog){
    val checkedItems = dialog.adapter?.getCheckedItems()
    withContext(Dispatchers.Main) {
        confirmClear(dialog, checkedItems)
    }
}
