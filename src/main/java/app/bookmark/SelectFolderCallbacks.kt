/*
 * Drives the folder picker: after a folder is created, the list is rebuilt from the database, and
 * a tap on a folder moves the pending bookmarks into it and returns its id and title to the
 * caller. The activity's bookmarkId marks which row shows as selected, and each tap overwrites it.
 * Database work runs on IO, while adapter updates and finishing the activity happen on the main
 * thread.
 */
package app.bookmark

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.adapters.WebHistoryItem
import app.navigation.NavigationManager
import app.sync.SyncManager
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.list.OnItemClickListener
import com.time.TimeUtil
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import np.NPFog

/**
 * A class that handles several callback implementations for the selected folder group.
 *
 * @param activity the [SelectBookmarkFolderActivity] that owns the callbacks.
 */
class SelectFolderCallbacks(private val activity: SelectBookmarkFolderActivity) :
    ActivityResultCallback<ActivityResult>, OnItemClickListener {

    override fun onActivityResult(result: ActivityResult) {
        // Any other result code leaves the list as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val folders = BrowserDB.getInstance().bookmarkDao().getFoldersForSync(
                    SyncManager.getEnterRespId(), DeleteStatus.EXIST, false)
                // This check runs after the query, so no list is pushed to an activity that closed
                // in the meantime.
                if (!(activity.isDestroyed || activity.isFinishing)) {
                    // The root entry, with uuid "0", is built here instead of being read from the
                    // database.
                    val rootFolder = WebHistoryItem(
                        uin = 0L,
                        type = BookmarkType.FOLDER,
                        name = activity.getString(NPFog.d(2103062198)),
                        url = "",
                        iconBgColor = 0,
                        parentId = "",
                        uuid = "0"
                    )
                    val rootItem = TreeItem(
                        rootFolder,
                        false,
                        activity.bookmarkId == rootFolder.folderId,
                        NavigationManager.isNavigationUrl(rootFolder.url)
                    )

                    // The root is appended after the stored folders, so it shows last; a folder is
                    // marked selected when its folderId equals bookmarkId.
                    val items = folders.map { b ->
                        TreeItem(
                            b, false, activity.bookmarkId == b.folderId,
                            false
                        )
                    } + rootItem
                    withContext(Dispatchers.Main) { (activity.folderAdapter as BookmarkTreeAdapter).submitList(items) }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position outside the list gives null, so both ids become null and the screen just
        // finishes.
        val adapterItem = (activity.folderAdapter as BookmarkTreeAdapter).items.getOrNull(position) as TreeItem?
        activity.bookmarkId = adapterItem?.item?.folderId
        activity.parentFolderId = adapterItem?.item?.title

        // Example: with initial id "5", tapping "7" moves the bookmarks and returns "7"; tapping
        // "5" again, or having either id missing, finishes with no result and no write.
        if (!activity.initialBookmarkId.isNullOrEmpty() &&
            !activity.bookmarkId.isNullOrEmpty() &&
            activity.initialBookmarkId != activity.bookmarkId
        ) {
            activity.lifecycleScope.launch {
                if (activity.bookmarksToMove.isNotEmpty() &&
                    activity.initialBookmarkId != activity.bookmarkId
                ) {
                    withContext(Dispatchers.IO) {
                        // Each bookmark gets the new parent and a fresh sync timestamp, and then
                        // the whole list is written in one call.
                        for (b in activity.bookmarksToMove) {
                            b.parentFolderId = activity.bookmarkId ?: ""
                            b.lastSyncTimeStamp = TimeUtil.now()
                        }
                        BrowserDB.getInstance().bookmarkDao().insertBookmarks(activity.bookmarksToMove)
                    }
                }
                // KEY_BOOKMARK_NAME carries the folder title, which is stored in parentFolderId.
                val returnIntent = Intent()
                returnIntent.putExtra(
                    "KEY_BOOKMARK_ID", activity.bookmarkId
                )
                returnIntent.putExtra(
                    "KEY_BOOKMARK_NAME", activity.parentFolderId
                )
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            }
        } else activity.finish()
    }
}
