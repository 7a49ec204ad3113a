/*
 * Handles clicks on BookmarkCreateActivity, with kind choosing the action: 0 goes back, 1 opens
 * the folder picker, and any other value saves. Saving checks the fields on the main thread. It
 * then writes the bookmark on Dispatchers.IO and may add a navigation item. Last, on the main
 * thread, it sets RESULT_OK (-1), the code ActivityResultHandler reloads on, and finishes.
 */
package app.bookmark

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.billing.BitmapUtils
import app.billing.Prefs
import app.billing.ScreenUtils
import app.navigation.NavigationManager
import app.sync.SyncManager
import com.time.TimeUtil
import app.ui.binding.ActivityBookmarkCreateBinding
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateActivityClickListener(
    private val activity: BookmarkCreateActivity,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // With no launcher, the picker is not opened.
                val launcher = activity.folderLauncher ?: return
                // With no bookmark, the picker starts at folder "0".
                val id = activity.bookmark?.parentId ?: "0"
                // defaultFolders is emptied before each picker launch.
                BookmarkFolderUtils.defaultFolders.clear()
                val intent = Intent(activity, SelectBookmarkFolderActivity::class.java)
                intent.putExtra("KEY_BOOKMARK_ID", id)
                launcher.launch(intent)
            }

            else -> {
                val binding = activity.binding as ActivityBookmarkCreateBinding
                val name = binding.edtName.text.toString().trim()
                val url = binding.edtUrl.text.toString().trim()
                // Both fields are trimmed first, so a name of only spaces counts as blank and
                // stops the save.
                if (name.isBlank()) return
                // An empty URL stops the save only while its field is visible.
                if (url.isBlank() && binding.edtUrl.isVisible) return
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // With no bookmark nothing is written, but the activity still returns
                    // RESULT_OK and finishes.
                    val bk = activity.bookmark
                    if (bk != null) {
                        bk.name = name
                        bk.url = url
                        // The parent folder is stored in Prefs and saved as a recent folder only
                        // when the screen was opened for editing.
                        if (activity.intent.getBooleanExtra("KEY_BOOKMARK_EDIT", false)) {
                            val id = bk.parentId
                            Prefs.putString(id, "BOOKMARK_FOLDER_ID")
                            // saveRecentFolder runs on ScreenUtils.scope, so it does not hold up
                            // the rest of the save.
                            ScreenUtils.scope.launch {
                                saveRecentFolder(id)
                            }
                        }
                        // The update time is set before insertBookmark, so the stored row carries
                        // it.
                        bk.updateTime = TimeUtil.now()
                        BrowserDB.getInstance().bookmarkDao().insertBookmark(bk)
                        // ivStart's selected state, toggled by SelectionClickListener, asks for a
                        // navigation item. One is added only if findByUrl finds a row for
                        // SyncManager.enterRespId and this URL.
                        if (binding.ivStart.isSelected) {
                            val db = BrowserDB
                            val dom = db.getInstance().bookmarkDao().findByUrl(SyncManager.enterRespId, bk.url)
                            if (dom != null) {
                                val icn = BitmapUtils.getDomain(bk.url)
                                NavigationManager.addNavigationItem(bk.url, bk.name, icn, "") {}
                            }
                        }
                    }
                    // setResult and finish run on the main thread because this coroutine runs on
                    // IO.
                    withContext(Dispatchers.Main) {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            }
        }
    }
}
