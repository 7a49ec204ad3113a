package app.file.category

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapters.ItemType
import kotlinx.coroutines.launch

/**
 * The storage page's observers. Kind 4 follows LoadViewModel.loading, the rows a load produced:
 * their usage and counts are collected and the list is shown. The other kinds (media scanned,
 * files deleted, file added, download progress) reload the page when it is shown.
 */
class FragmentObserver(private val fragment: StorageFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val rows = value as? ArrayList<ItemType> ?: return
                fragment.lifecycleScope.launch { collectStats(fragment, rows) }
            }
            else -> fragment.onSnapshotReleased()
        }
    }
}
