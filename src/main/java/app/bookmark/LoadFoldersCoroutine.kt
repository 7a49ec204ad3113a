package app.bookmark

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The folder picker's first load: the same folder list that a returning new-folder screen reloads
 * (SelectFolderCallbacks), started from the screen's launch block.
 */
class LoadFoldersCoroutine(
    val activity: SelectBookmarkFolderActivity,
    continuation: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        SelectFolderCallbacks(activity).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        return Unit
    }
}
