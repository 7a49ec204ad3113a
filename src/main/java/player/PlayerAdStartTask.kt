package player

import com.peldevo.web.smart.browser.file.VideoOpenActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Starts the video screen's player ad job ([VideoOpenActivity.launchPlayerAd]) once the pause ad was requested. */
class PlayerAdStartTask(
    private val activity: VideoOpenActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.launchPlayerAd()
    }
}
