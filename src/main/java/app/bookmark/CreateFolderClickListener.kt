/*
 * Click handler for the create-folder screen: action 0 goes back, and any other action saves the
 * typed name as a new folder and closes the screen with RESULT_OK.
 */
package app.bookmark

import android.app.Activity
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapters.WebHistoryItem
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateFolderClickListener(
    private val activity: CreateBookmarkFolderActivity,
    private val action: Int
) : Function1<View, kotlin.Unit> {

    override fun invoke(it: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            else -> {
                val binding = activity.binding
                // The trimmed text is not checked, so a blank field still inserts a folder with an
                // empty name.
                val input = binding.folderNameInput.text.toString().trim()
                // lifecycleScope runs on the main thread; the insert is moved to IO and awaited,
                // so setResult and finish run only after the row is written.
                activity.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // The new folder gets parentId "0", the same uuid SelectFolderCallbacks
                        // gives its root folder, and a colour picked at random by
                        // BookmarkFolderUtils.
                        BrowserDB.getInstance().bookmarkDao().insertBookmark(
                            WebHistoryItem(
                                uin = SyncManager.getEnterRespId(),
                                type = BookmarkType.FOLDER,
                                name = input,
                                url = "",
                                iconBgColor = BookmarkFolderUtils.getFolderIcon(
                                    activity.applicationContext
                                ),
                                parentId = "0"
                            )
                        )
                    }
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }


}
