/*
 * Handles clicks on a video row, with the behaviour fixed by kind at construction. Kind 0 toggles
 * the item's isPrivate flag, and kind 1 loads the stored track for the item's tag and passes it to
 * updateRecord. Any other kind opens a rename dialog for the title. Kinds 0 and 1 find the item
 * from the holder's current adapter position, so a stale or mismatched position finds nothing and
 * the click has no effect.
 */
package app.browser.menu

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.adapters.TrackItem
import app.analytics.Analytics
import app.files.FileNames
import common.AppScope
import app.download.db.DbQueryFunction
import app.download.list.RenameCallback
import app.download.list.RenameDialogFragment
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import app.search.filter.UrlRule as VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewClickListener(
    val adapter: VideoInfoAdapter, val holder: VideoItemHolder,
    val fragment: DetectDialog,
    val kind: Int) : Function1<View, Unit> {
     /**
      * Fixes kind to 2, which falls into the else branch and opens the rename dialog.
      */
     constructor(holder: VideoItemHolder, fragment: DetectDialog, adapter: VideoInfoAdapter) : this(adapter,  holder, fragment, 2)

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                val position = holder.getBindingAdapterPosition()
                // getOrNull with a safe cast turns a position of -1, an out-of-range index or a
                // non-VideoInfo item into null.
                val info: VideoInfo? = adapter.items.getOrNull(position) as? VideoInfo
                var priority = 0
                if (info != null) {
                    priority = info.priority
                }
                // Only priority 100 or a negative priority toggles; a missing item counts as 0 and
                // is ignored.
                if (priority == 100 || priority < 0) {
                    var isPrivate = false
                    if (info != null) {
                        isPrivate = info.isPrivate
                    }
                    info?.isPrivate = !isPrivate
                    adapter.notifyItemChanged(holder.layoutPosition)
                    // After the row is rebound, the dialog's updateButtons is called so the
                    // buttons follow the new flag.
                    fragment.updateButtons()
                    return
                }
                return
            }

            1 -> {
                val position = holder.getBindingAdapterPosition()
                val info: VideoInfo? = adapter.items.getOrNull(position) as? VideoInfo
                val tag = info?.tag
                if (tag != null) {
                    // The query runs in AppScope; updateRecord is reached only when a track is
                    // found, and then on the main dispatcher.
                    AppScope.launch {
                        val dao = BrowserDB.getInstance().downloadDao()
                        val item = androidx.room.util.performBlocking(
                            dao.database,
                            true,
                            false,
                            DbQueryFunction(tag, 3)
                        ) as TrackItem?
                        if (item != null) {
                            withContext(Dispatchers.Main) {
                                updateRecord(item, info, adapter, holder, fragment)
                            }
                        }
                    }
                }
            }

            else -> {
                val binding = holder.binding
                val name = binding.tvTitle.text.toString()
                val extension = FileNames.extensionOf(name)
                // With an extension of mp4, movie.mp4 gives index 5 and origName movie; an empty
                // extension or an index of 0 or less keeps the full name.
                val index = name.lastIndexOf(extension, ignoreCase = true) - 1
                val origName =
                    if (extension.isNotEmpty() && index > 0) name.substring(0, index) else name
                val activity: FragmentActivity? = fragment.activity
                // With no activity there is no FragmentManager to use, so the click is dropped.
                if (activity != null) {
                    val dialog = RenameDialogFragment()
                    // The dialog edits only the base name; the extension, the full name, the
                    // adapter and the holder go to RenameCallback.
                    dialog.setEditArgs(origName, RenameCallback(extension, name, adapter, holder))
                    val fm: FragmentManager = activity.supportFragmentManager
                    dialog.showSafely(fm)
                }
                return
            }
        }
    }




}
