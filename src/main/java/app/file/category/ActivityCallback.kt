/*
 * Handles callbacks for a file category screen and picks its action from the kind given at
 * construction. Kind 0 goes back and kind 1 stops the refresh spinner. Any other kind treats the
 * value as a list of media items: it installs a fresh adapter for that list, updates the empty
 * state and sets the swipe-refresh control to match whether the media scanner is still running.
 */
package app.file.category

import app.player.MediaScanner
import app.media.MediaItem
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

class ActivityCallback(
    val activity: FileCategoryActivity,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.binding.swipeRefresh.setRefreshing(false)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val files = item as ArrayList<MediaItem>

                // Category types 0 and 1 get the media adapter and every other type gets the file
                // row adapter, so type 2 lands in FileAdapter.
                if (activity.categoryType != 0 && activity.categoryType != 1) {

                    FileAdapter(activity).also {
                        activity.binding.recyclerView.adapter = it
                        it.submitList(files)
                    }
                } else {

                    MediaAdapter(activity).also {
                        activity.binding.recyclerView.adapter = it
                        it.submitList(files)
                    }
                }

                activity.updateEmptyState(files.size)

                // While a scan runs the spinner stays on, since more items may still come in; once
                // it is done, pull-to-refresh is turned off.
                if (MediaScanner.isScanning) {

                    activity.binding.swipeRefresh.isEnabled = true

                    activity.binding.swipeRefresh.setRefreshing(true)
                } else {

                    activity.binding.swipeRefresh.setRefreshing(false)

                    activity.binding.swipeRefresh.isEnabled = false
                }
            }
        }
    }
}
