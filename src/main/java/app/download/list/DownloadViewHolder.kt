/*
 * Binds one download row: tapping the row opens a finished file, the more icon opens a two-entry
 * menu, the download icon asks the activity to confirm, and the progress area restarts or flushes
 * a task. Each handler looks up the TrackItem at layoutPosition in the adapter's items at click
 * time, so a tap acts on the current list rather than on the item that was bound. Every handler
 * except the download icon's does nothing when that entry is not a TrackItem. The popup is kept on
 * the activity as optionsDialog.
 */
package app.download.list

import app.ext.setOnClick

import app.download2.DownloadUtils
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TrackItem
import app.billing.ScreenUtils
import app.billing.showToast
import app.download.DownloadNotifications
import app.net.NetworkState
import app.player.Navigator
import app.search.filter.UrlRule
import app.ui.binding.ItemDownloadBinding
import app.ui.menu.ItemMenuAction
import app.ui.popup.ListItem
import app.ui.popup.SelectorPopup
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.download.DownloadService
import java.io.File

class DownloadViewHolder(val adapter: DownloadListAdapter, val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        val downloadListActivity = adapter.activity

        itemView.setOnClick {
            val trackItem = adapter.items.get(layoutPosition) as? TrackItem
            if (trackItem != null) {
                // displayName is treated as a file path on disk.
                if (File(trackItem.displayName).exists()) {
                    // Only finished downloads are opened
                    if (trackItem.pos == 100 || (trackItem.sizeBytes != 0L && trackItem.modifiedAt == trackItem.sizeBytes))
                        Navigator.openFile(itemView.context, trackItem.displayName.orEmpty())
                    return@setOnClick Unit
                }

                // When the file is gone, the whole list is redrawn and a long toast is shown.
                bindingAdapter?.notifyDataSetChanged()
                Toast.makeText(downloadListActivity, R.string.bdn, Toast.LENGTH_LONG).show()
            }
        }

        binding.ivMore.setOnClick {
            val trackItem = adapter.items.get(layoutPosition) as? TrackItem ?: return@setOnClick Unit

            val list = arrayListOf<ListItem>()
            list += ListItem(R.drawable.aui, R.string.pg)
            // The first entry is always present. The second depends on whether the file still
            // exists.
            if (!File(trackItem.displayName).exists()) list += ListItem(R.drawable.ji, R.string.bmq)
            else list += ListItem(R.drawable.jr, R.string.hg)

            val popup = SelectorPopup(downloadListActivity, list, ItemMenuAction(list, downloadListActivity, trackItem, 1))
            downloadListActivity.optionsDialog = popup
            val location = IntArray(2)
            // location[1] is the anchor's y coordinate in screen pixels.
            it.getLocationOnScreen(location)
            // Show the popup above the anchor when the anchor sits in the lower half of the screen
            if (location[1] > ScreenUtils.getDisplayMetrics().heightPixels / 2) popup.showAbove(it)
            else popup.showBelow(it)
        }

        binding.ivDownload.setOnClick {
            val trackItem = adapter.items.get(layoutPosition) as? TrackItem

            // trackItem may be null here; it is passed on as is.
            downloadListActivity.showConfirmDialog(trackItem)
        }

        binding.flProgress.setOnClick {
            val trackItem = adapter.items.get(layoutPosition) as? TrackItem
            var isStartNotParsing = false
            // Only levels 3 and 9 restart the download. Any other level makes a tap flush the task
            // instead.
            if (trackItem?.level == 3 || trackItem?.level == 9) isStartNotParsing = true

            if (trackItem != null && !TextUtils.isEmpty(trackItem.mediaId)) {
                val taskId = trackItem.mediaId

                if (isStartNotParsing) {
                    // Level 9 also needs a network connection. Without one, a toast is shown and
                    // the level is left unchanged.
                    if (trackItem.level == 9 && !NetworkState.isAvailable()) {
                        showToast(downloadListActivity, R.string.a5k)
                        return@setOnClick Unit
                    }

                    // The level is reset to 0 and the row is redrawn before the download is
                    // queued.
                    trackItem.level = 0
                    adapter.notifyItemChanged(layoutPosition)
                    // When a source is set, its summary and favicon path go into the rule's tag
                    // and note; a null favicon becomes "".
                    if (trackItem.source != null) {
                        val rule = UrlRule()
                        rule.tag = trackItem.source?.summary
                        rule.note = trackItem.source?.faviconPath ?: ""

                        DownloadUtils.enqueueDownload(downloadListActivity, trackItem.dataPath.orEmpty(), taskId.orEmpty(), rule)
                    } else {
                        DownloadUtils.enqueueDownload(downloadListActivity, trackItem.dataPath.orEmpty(), taskId.orEmpty())
                    }

                    // Runs after enqueueing, with the same path and id.
                    DownloadNotifications.launchDownloadCoroutine(trackItem.dataPath.orEmpty(), taskId.orEmpty())
                } else {
                    // The flush uses ext rather than mediaId, yet it is only reached when mediaId
                    // is non-empty.
                    DownloadUtils.flushTaskById(trackItem.ext)
                }
            }
        }
    }
}
