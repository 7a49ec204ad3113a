package tabs

import android.graphics.BitmapFactory
import app.tabs2.TabManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs after the main screen restored the stored tab list: gives each tab back the thumbnail that was saved
 * beside it (the list itself does not store bitmaps).
 */
class TabRestoreCoroutine(
    private val arity: Int,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (tab in TabManager.normalTabs.toList()) {
            if (tab.thumbnail == null) {
                tab.thumbnail = BitmapFactory.decodeFile(tab.thumbnailPath())
            }
        }
    }
}
