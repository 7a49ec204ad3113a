package player

import com.peldevo.web.smart.browser.file.VideoOpenActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The video screen's player ad job: the start-up wait is over, so later pauses may show the pause ad. */
class PlayerAdTask(
    private val activity: VideoOpenActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startupPending = false
    }
}
