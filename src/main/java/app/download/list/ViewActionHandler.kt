/*
 * Serves as a single function object for many unrelated callbacks: row clicks, rename results, a
 * database query and a location result. primary, secondary and tertiary are cast to whatever the
 * chosen branch expects. The caller must therefore pass them in the types and order that branch
 * uses, or a ClassCastException follows. invoke returns the list of LocalMedia rows for kind 9 and
 * Unit for every other kind.
 */
package app.download.list

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaItem
import app.analytics3.Analytics
import app.api.IconLink
import app.adapters.FileDao
import app.adapters.LocalMedia
import androidx.sqlite.SQLiteConnection
import media.MediaType
import androidx.room.util.getColumnIndexOrThrow
import app.file.category.FileAdapter
import app.file.category.FileAdapter2
import app.file.category.FileMenuListener
import app.file.category.FileViewHolder
import app.file.category.FileViewHolder2
import app.file.category.StorageFragment
import com.chad.library.adapter4.BaseQuickAdapter
import app.location.ErrorCode
import app.locator.RequestBuilder
import app.handlers.MessageHandler
import app.recommend.CategoryAdapter
import app.recommend.CategoryViewHolder
import app.recommend.RecommendSite
import app.category.CategoryItem
import app.settings.ClearDataDialog
import app.settings.ItemAdapter
import app.settings.LoadTabsCoroutine
import app.settings.SettingItem
import app.tabs2.TabManager
import app.ui.binding.DownloadTipsDialogBinding
import app.ui.binding.ItemSelectBinding
import app.ui.binding.ItemStorageBinding
import app.ui.binding.RecommendWebsitesBinding
import app.ui.binding.WebMenuSheetBinding
import app.ui.popup.ListItem
import app.ui.popup.SelectorPopup
import app.billing.Prefs
import app.billing.ScreenUtils
import app.webview.WebViewManager
import app.search.filter.UrlRule as VideoInfo
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import app.install.AppItemViewHolder
import com.peldevo.web.smart.browser.ui.task.TaskActivity
import app.install.TaskAdapter
import com.peldevo.web.smart.browser.ui.task.TaskInfo
import app.browser.menu.DetectDialog
import app.browser.menu.ResolutionGridAdapter
import app.browser.menu.MenuItemViewHolder
import app.browser.menu.VideoInfoAdapter
import kotlin.jvm.internal.Ref
import kotlin.jvm.functions.Function1

/**
 * Shared callback for clicks and results; [kind] selects the action and
 * [primary], [secondary] and [tertiary] carry the objects it works on.
 */
class ViewActionHandler(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 is a row click in DownloadListAdapter2. It reads the item at the holder's
            // layout position, adds a web tab for its url at TabManager.currentIndex, then
            // finishes the activity.
            0 -> {
                val adapter = primary as DownloadListAdapter2
                val holder = secondary as DownloadViewHolder2
                val item = adapter.items[holder.layoutPosition] as IconLink
                TabManager.addWebTab(TabManager.currentIndex, item.url)
                val activity = tertiary as DownloadListActivity
                activity.finish()
            }
            // Kind 1 is a rename result: p1 is the typed base name and primary the extension. With
            // "mp4" the name "clip" becomes "clip.mp4", and an empty extension leaves "clip". Only
            // a name that differs from the current one held in secondary logs the event and
            // launches AddContinuation.
            1 -> {
                var path = p1 as String
                val ext = primary as String
                val chosen = Ref.ObjectRef<String>()
                if (ext.isNotEmpty()) {
                    path = "$path.$ext"
                }
                chosen.element = path
                if (path != (secondary as Ref.ObjectRef<String>).element) {
                    // The event argument is "tutorial" while WebViewManager.globalFlag is set,
                    // otherwise "other".
                    Analytics.logEventWithArg(
                        "Kib_Browser_confirm_popup_rename",
                        if (WebViewManager.globalFlag) "tutorial" else "other"
                    )
                    ScreenUtils.scope.launch(block = AddContinuation(tertiary as DownloadTipsDialog, chosen, null))
                }
            }
            // Kind 2 is a resolution row click. It makes the clicked item the adapter's selection,
            // redraws the whole list and then sets which of the confirm button and layoutFree is
            // visible.
            2 -> {
                val holder: RecyclerView.ViewHolder = primary as FileItemViewHolder
                val pos = holder.bindingAdapterPosition
                val adapter = holder.bindingAdapter as BaseQuickAdapter<*, *>
                // A position outside the list gives null from getOrNull, which the non-null cast
                // rejects with an exception.
                val item = adapter.items.getOrNull(pos) as VideoInfo
                (secondary as FileItemAdapter).let {
                    it.selected = item
                    it.notifyDataSetChanged()
                }
                val dialog = tertiary as DownloadTipsDialog
                // At position 0, a USER_LEVEL of 0 or below hides the confirm button and shows
                // layoutFree; an unset level also reads as 0. Any other position, or a level above
                // 0, shows the button instead.
                if (pos == 0) {
                    if (Prefs.getInt("USER_LEVEL", 0) <= 0) {
                        dialog.binding.btnConfirm.visibility = View.GONE
                        dialog.binding.layoutFree.visibility = View.VISIBLE
                    } else {
                        dialog.binding.btnConfirm.visibility = View.VISIBLE
                        dialog.binding.layoutFree.visibility = View.GONE
                    }
                } else {
                    dialog.binding.btnConfirm.visibility = View.VISIBLE
                    dialog.binding.layoutFree.visibility = View.GONE
                }
            }
            // Kind 3 follows the same steps as kind 1, but a changed name goes to
            // LocalRenameContinuation with a DownloadInfoDialog.
            3 -> {
                var path = p1 as String
                val ext = primary as String
                val chosen = Ref.ObjectRef<String>()
                if (ext.isNotEmpty()) {
                    path = "$path.$ext"
                }
                chosen.element = path
                if (path != (secondary as Ref.ObjectRef<String>).element) {
                    Analytics.logEventWithArg(
                        "Kib_Browser_confirm_popup_rename",
                        if (WebViewManager.globalFlag) "tutorial" else "other"
                    )
                    ScreenUtils.scope.launch(block = LocalRenameContinuation(tertiary as DownloadInfoDialog, chosen, null))
                }
            }
            // Kind 4 is a file row click. It passes the activity, the item at the holder's
            // position and the clicked view to FileCategoryActivity.handleBackClick.
            4 -> {
                val view = p1 as View
                val adapter = secondary as FileAdapter
                val holder = tertiary as FileViewHolder
                val item = adapter.items[holder.layoutPosition] as MediaItem
                FileCategoryActivity.handleBackClick(primary as FileCategoryActivity, item, view)
            }
            // Kind 5 opens a storage row menu. The as? cast skips rows that are not a MediaItem.
            5 -> {
                val view = p1 as View
                val adapter = primary as FileAdapter2
                val holder = secondary as FileViewHolder2
                val item = adapter.items[holder.layoutPosition] as? MediaItem
                if (item != null) {
                    val activity = Ref.ObjectRef<Activity>()
                    val fragment = tertiary as StorageFragment
                    activity.element = fragment.getActivity()
                    // The popup is built only while the fragment has an activity that is neither
                    // finishing nor destroyed.
                    if (activity.element != null && !activity.element!!.isFinishing && !(activity.element as FragmentActivity).isDestroyed) {
                        val items = ArrayList<ListItem>()
                        items.add(ListItem(2131232042, 2131887318))
                        items.add(ListItem(2131232143, 2131887380))
                        // The same items list goes to both the popup and FileMenuListener, and the
                        // popup is kept on the fragment as menuPopup.
                        val popup = SelectorPopup(activity.element as Context, items, FileMenuListener(items, activity, item, fragment))
                        fragment.menuPopup = popup
                        // locXY[1] is the anchor's top on screen. With a 2400 px screen, a top at
                        // 1500 is past 1200, so showAbove is used.
                        val locXY = IntArray(2)
                        view.getLocationOnScreen(locXY)
                        // Placement depends on which half of the screen the anchor is in
                        if (locXY[1] > ScreenUtils.getScreenMetrics().heightPixels / 2) {
                            popup.showAbove(view)
                        } else {
                            popup.showAlignedEnd(view)
                        }
                    }
                }
            }
            // Kind 6 toggles a storage option. It flips the check view and copies the new state
            // into the SettingItem's enabled flag.
            6 -> {
                (primary as ItemStorageBinding).let {
                    val selected = !it.checkView.isSelected
                    it.checkView.setSelected(selected)
                    (secondary as SettingItem).enabled = selected
                }
                // The adapter host's model must be a ClearDataDialog. The coroutine runs on the IO
                // dispatcher in that dialog's lifecycle scope, so it is cancelled when the
                // dialog's lifecycle is destroyed.
                val dialog = (tertiary as ItemAdapter).host.model as ClearDataDialog
                dialog.lifecycleScope.launch(Dispatchers.IO, block = LoadTabsCoroutine(dialog, null))
            }
            // Kind 7 is a category click. It finds the first site whose id equals the category id,
            // stores that id as the selection, scrolls both lists and redraws the categories.
            7 -> {
                val adapter = primary as CategoryAdapter
                val item = adapter.items[(secondary as CategoryViewHolder).layoutPosition] as CategoryItem
                var idx = 0
                val activity = tertiary as RecommendWebsitesActivity
                val binding = activity.binding() as RecommendWebsitesBinding
                val siteAdapter = binding.siteList.adapter as BaseQuickAdapter<*, *>
                // idx counts every entry, RecommendSite or not, so it stays equal to the adapter
                // position. With a header at 0 and the matching site at 1, idx is 1.
                for (site in siteAdapter.items) {
                    if (site is RecommendSite) {
                        val selectedId = item.id
                        val value = site.id
                        // A null category id never matches, so the loop ends without scrolling or
                        // selecting.
                        if (selectedId != null && value == selectedId) {
                            (primary as CategoryAdapter).let {
                                it.selectedId = selectedId
                                (activity.binding() as RecommendWebsitesBinding).siteList.smoothScrollToPosition(idx)
                                (activity.binding() as RecommendWebsitesBinding).categoryList.smoothScrollToPosition((secondary as CategoryViewHolder).layoutPosition)
                                it.notifyDataSetChanged()
                            }
                            break
                        }
                    }
                    idx++
                }
            }
            // Kind 8 is a task row click and acts only on rows that are not already selected.
            8 -> {
                val item = (primary as TaskAdapter).items[(secondary as AppItemViewHolder).layoutPosition] as TaskInfo
                if (!item.selected) {
                    Analytics.logEvent2("Kib_use_fun_process_stop")
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    // This builds a package-scheme Uri: the package "com.example.app" gives
                    // "package:com.example.app". The system app-details screen opens for that
                    // package.
                    intent.data = Uri.fromParts("package", item.packageName, null)
                    val activity = tertiary as TaskActivity
                    // The task is recorded on the activity before the settings screen starts; a
                    // duration of 1 makes the toast long.
                    activity.pendingTask = item
                    Toast.makeText(activity, 2131886884, 1).show()
                    activity.startActivity(intent)
                }
            }
            // Kind 9 runs a query on the SQLiteConnection in p1, with the SQL in secondary and the
            // arguments in tertiary.
            9 -> {
                // Reads the media rows, binding each argument in order
                val selectionArgs = tertiary as Set<String?>
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare(secondary as String)
                return try {
                    var argIndex = 1
                    // Arguments are bound from index 1 in the set's iteration order, so the SQL
                    // placeholders must follow that order.
                    for (arg in selectionArgs) {
                        if (arg == null) {
                            statement.bindNull(argIndex)
                        } else {
                            statement.bindText(argIndex, arg)
                        }
                        argIndex++
                    }
                    // Column indexes are looked up by name once, before stepping; a missing column
                    // throws before any row is read.
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val mediaIdColumn = getColumnIndexOrThrow(statement, "mediaId")
                    val displayNameColumn = getColumnIndexOrThrow(statement, "displayName")
                    val dateModifiedColumn = getColumnIndexOrThrow(statement, "dateModifiedInSeconds")
                    val dataColumn = getColumnIndexOrThrow(statement, "data")
                    val sizeColumn = getColumnIndexOrThrow(statement, "size")
                    val extColumn = getColumnIndexOrThrow(statement, "ext")
                    val categoryColumn = getColumnIndexOrThrow(statement, "category")
                    val durationColumn = getColumnIndexOrThrow(statement, "duration")
                    val playedColumn = getColumnIndexOrThrow(statement, "played")
                    val lastplayColumn = getColumnIndexOrThrow(statement, "lastplay")
                    val result = ArrayList<LocalMedia>()
                    while (statement.step()) {
                        val media = LocalMedia()
                        media.id = statement.getLong(idColumn)
                        // A null mediaId stays null and null text columns become ""; the remaining
                        // columns are read with no null check.
                        media.mediaIdValue = if (statement.isNull(mediaIdColumn)) null else statement.getLong(mediaIdColumn)
                        media.displayName = if (statement.isNull(displayNameColumn)) "" else statement.getText(displayNameColumn)
                        media.modifiedAt = statement.getLong(dateModifiedColumn)
                        media.dataPath = if (statement.isNull(dataColumn)) "" else statement.getText(dataColumn)
                        media.sizeBytes = statement.getLong(sizeColumn)
                        // The ext column is stored in the title field.
                        media.title = if (statement.isNull(extColumn)) "" else statement.getText(extColumn)
                        // valueOf throws IllegalArgumentException for category text that is not a
                        // MediaType name.
                        media.category = MediaType.valueOf(statement.getText(categoryColumn))
                        media.duration = statement.getLong(durationColumn)
                        media.playedAt = statement.getLong(playedColumn)
                        media.lastPlay = statement.getLong(lastplayColumn)
                        result.add(media)
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            // Kind 10 is a resolution click in the detect dialog. It sets selectedInfo to the
            // clicked item, which is null when the position is out of range.
            10 -> {
                val holder = primary as MenuItemViewHolder
                val index = holder.bindingAdapterPosition
                val adapter = secondary as ResolutionGridAdapter
                val item = adapter.items.getOrNull(index) as? VideoInfo
                adapter.selectedInfo = item
                if (item != null) {
                    val dialog = tertiary as DetectDialog
                    val content = dialog.items
                    // The entry at item.index gets the clicked position as its endIndex, and only
                    // that row of the video list is refreshed. An item.index outside the list
                    // updates nothing.
                    for (i in 0 until content.size) {
                        if (item.index == i) {
                            val contentInfo = content[i] as VideoInfo
                            contentInfo.endIndex = index
                            val binding = dialog.binding() as WebMenuSheetBinding
                            val infoAdapter = binding.videoList.adapter as VideoInfoAdapter
                            infoAdapter.notifyItemChanged(item.index)
                            break
                        }
                    }
                }
                // The resolution grid is redrawn even when the item is null.
                adapter.notifyDataSetChanged()
            }
            else -> {
                val location = p1 as Location?
                val session = primary as RequestBuilder
                val handler = session.handler as MessageHandler
                handler.removeMessages(1)
                val finished = session.doneFlag as BooleanArray
                // The shared flag lets only the first result through; later calls return without
                // acting.
                if (!finished[0]) {
                    finished[0] = true
                    // release() runs before either callback. A non-null location goes to the
                    // success function in secondary, and null goes to the error function in
                    // tertiary with ERROR_WHILE_ACQUIRING_POSITION.
                    session.release()
                    if (location != null) {
                        (secondary as Function1<Location, Unit>).invoke(location)
                    } else {
                        val error = ErrorCode.ERROR_WHILE_ACQUIRING_POSITION
                        (tertiary as Function1<ErrorCode, Unit>).invoke(error)
                    }
                }
            }
        }
        // Every branch except kind 9 reaches this line and returns Unit.
        return Unit
    }
}
