/*
 * Reacts to events for a file category screen by a kind fixed at construction. Kind 0 gets a
 * delete event and removes each deleted file, matched by URI, from whichever adapter the category
 * uses. It then redraws the list and updates the empty state. Any other kind calls the activity's
 * post-create step. The adapter cast relies on the same category-type split that ActivityCallback
 * uses when it installs the adapter.
 */
package app.file.category

import androidx.lifecycle.Observer
import app.analytics3.DeleteFilesEvent
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

class FileListObserver(
    val activity: FileCategoryActivity,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val activity = activity
        when (kind) {
            0 -> {
                val event: DeleteFilesEvent = value as DeleteFilesEvent

                // Drop the deleted files from the list shown
                if (activity.categoryType != 0 && activity.categoryType != 1) {
                    val adapter = activity.binding.recyclerView.adapter as FileAdapter

                    for (item in event.files) {
                        // For each deleted file, at most one list entry with the same URI is
                        // removed, and the break leaves the inner loop right after that removal.
                        for (file in adapter.items) {
                            if (file.uri == item.uri) {

                                adapter.remove(file)
                                break
                            }
                        }
                    }

                    adapter.notifyDataSetChanged()
                } else {
                    val adapter = activity.binding.recyclerView.adapter as MediaAdapter

                    for (item in event.files) {
                        for (file in adapter.items) {
                            if (file.uri == item.uri) {

                                adapter.remove(file)
                                break
                            }
                        }
                    }

                    adapter.notifyDataSetChanged()
                }

                val adapter = activity.binding.recyclerView.adapter
                // A missing adapter counts as zero items, which shows the empty state.
                activity.updateEmptyState(adapter?.itemCount ?: 0)
            }
            else -> {
                activity.onAfterCreate()
            }
        }
    }
}
