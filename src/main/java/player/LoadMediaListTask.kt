package player

import app.player.VideoOpenViewModel
import app.player.loadMediaList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The video screen's list load as a coroutine block: [VideoOpenViewModel.loadMediaList] for the screen's tag. */
class LoadMediaListTask(
    private val viewModel: VideoOpenViewModel,
    private val filter: String?,
    private val onComplete: (() -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadMediaList(filter, onComplete)
    }
}
