/*
 * Reacts to observed updates for the entries listed in a DetectDialog, with kind, fixed at
 * construction, choosing how the value is cast and handled. Kind 1 takes a DownloadInfo. For the
 * first UrlRule whose tag, or one of whose filters' tags, equals the download URL, it writes the
 * file name and a state into retryCount: 3 when paused, otherwise 2, with progress copied into
 * priority. It then refreshes one row. Kinds other than 0 and 1 take a MediaItem and mark the
 * matching UrlRule with priority 100 and state 4 before redrawing the whole list.
 */
package app.browser.menu

import android.app.Activity
import androidx.lifecycle.Observer
import app.analytics3.AdUpdate
import app.analytics3.DownloadInfo
import app.analytics3.MediaItem
import app.search.filter.UrlRule

class ItemUpdateHandler(
    val fragment: DetectDialog,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                value as AdUpdate
                val activity: Activity? = fragment.activity
                if (activity == null || activity.isDestroyed || activity.isFinishing) {
                    return
                }
                val adapter = fragment.binding.d.adapter as? VideoInfoAdapter ?: return
                for (item in adapter.items) {
                    if (item is UrlRule) {
                        // Reaching any item always ends in a NullPointerException.
                        throw NullPointerException()
                    }
                }
            }
            1 -> {
                val videoItem = value as DownloadInfo
                val paused = videoItem.paused
                // position counts only the UrlRule entries passed over before the match, because
                // other entries hit continue before any increment; it is the index handed to
                // notifyItemChanged.
                var position = 0
                val fileName = videoItem.fileName
                val url = videoItem.url
                if (paused) {
                    val adapter = fragment.binding.d.adapter as? VideoInfoAdapter ?: return
                    for (item in adapter.items) {
                        if (item !is UrlRule) {
                            continue
                        }
                        // A direct tag match and a match through one of the entry's filters are
                        // handled alike: state 3 and the new file name.
                        if (item.tag == url) {
                            item.retryCount = 3
                            item.id = fileName
                            break
                        }
                        val filters = item.filters
                        // An entry with null or empty filters cannot match through children, so it
                        // is counted and skipped.
                        if (filters.isNullOrEmpty()) {
                            position++
                            continue
                        }
                        val child = filters.firstOrNull { url == it.tag }
                        if (child != null) {
                            item.retryCount = 3
                            item.id = fileName
                            break
                        }
                        position++
                    }
                    adapter.notifyItemChanged(position)
                } else {
                    val adapter = fragment.binding.d.adapter as? VideoInfoAdapter ?: return
                    for (item in adapter.items) {
                        if (item !is UrlRule) {
                            continue
                        }
                        if (item.tag != url) {
                            val filters = item.filters
                            if (!filters.isNullOrEmpty()) {
                                val child = filters.firstOrNull { url == it.tag }
                                if (child != null) {
                                    item.priority = videoItem.progress
                                    item.id = fileName
                                    val state = item.retryCount
                                    // Leaving state 4 or 0 clears isPrivate before the state
                                    // becomes 2. For example, an entry at state 4 that gets a
                                    // progress update ends with isPrivate false and retryCount 2.
                                    if (state == 4 || state == 0) {
                                        item.isPrivate = false
                                    }
                                    item.retryCount = 2
                                    // updateButtons runs only when an entry matched, just before
                                    // the loop stops.
                                    fragment.updateButtons()
                                    break
                                }
                            }
                            position++
                            continue
                        }
                        item.priority = videoItem.progress
                        item.id = fileName
                        val state = item.retryCount
                        if (state == 4 || state == 0) {
                            item.isPrivate = false
                        }
                        item.retryCount = 2
                        fragment.updateButtons()
                        break
                    }
                    adapter.notifyItemChanged(position)
                }
            }
            else -> {
                val media = value as MediaItem
                val activity: Activity? = fragment.activity
                // Updates arriving after the host activity is destroyed or finishing are dropped
                // before the binding is read.
                if (activity == null || activity.isDestroyed || activity.isFinishing) {
                    return
                }
                val adapter = fragment.binding.d.adapter as? VideoInfoAdapter ?: return
                for (item in adapter.items) {
                    // Only the first UrlRule whose tag equals the media URL is changed. Its three
                    // fields are set together, and the method returns right after a full refresh,
                    // so later entries are never examined.
                    if (item is UrlRule && item.tag == media.url) {
                        item.priority = 100
                        item.isPrivate = false
                        item.retryCount = 4
                        adapter.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }
}
