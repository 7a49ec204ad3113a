package folder

import app.bookmark.BookmarkFolderUtils
import app.billing.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores the id of the saved bookmark folder under FOLDER_NAME_ID, the key the main screen reads
 * when the folder name is to be updated after a language change.
 */
class FolderNameSaver(
    val arity: Int,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Prefs.put(BookmarkFolderUtils.getSavedFolder().first, "FOLDER_NAME_ID")
    }
}
