package player

import android.view.View
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the download row of the video the screen plays (by its file path) into the screen's item;
 * the action row (browser, share) shows only for a downloaded video.
 */
class LoadVideoInfoTask(
    private val activity: VideoOpenActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item = BrowserDB.getInstance().downloadDao().getItemByPath(activity.videoPath).firstOrNull()
        withContext(Dispatchers.Main) {
            activity.item = item
            activity.binding.llActions.visibility = if (item != null) View.VISIBLE else View.GONE
        }
    }
}
