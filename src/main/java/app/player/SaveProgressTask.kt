/*
 * Wraps the progress save as a function that a coroutine can run. invoke ignores the scope and
 * starts the suspend block with the given continuation. It returns the suspended marker if
 * updateMediaProgress suspends, and Unit otherwise.
 */
package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** Saves a video's played position and duration as a coroutine block: [VideoOpenViewModel.updateMediaProgress]. */
class SaveProgressTask(
    private val viewModel: VideoOpenViewModel,
    private val path: String?,
    private val position: Long,
    private val duration: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = suspend {
        viewModel.updateMediaProgress(path, position, duration)
        Unit
    }.startCoroutineUninterceptedOrReturn(continuation)
}
