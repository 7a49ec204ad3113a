/*
 * Click handler for the folder picker: action 0 goes back, and any other action opens the
 * create-folder screen through the activity's launcher.
 */
package app.bookmark

import android.content.Intent
import android.view.View
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity

class SelectFolderClickListener(
    private val activity: SelectBookmarkFolderActivity,
    private val action: Int
) : Function1<View, kotlin.Unit> {

    override fun invoke(it: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            else -> {
                // If folderPickerLauncher is null, the safe call makes the click do nothing.
                activity.folderPickerLauncher?.launch(
                    Intent(
                        activity,
                        CreateBookmarkFolderActivity::class.java
                    )
                )
            }
        }
    }


}
