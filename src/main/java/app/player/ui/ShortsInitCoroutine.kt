/*
 * A suspend block run against PlayerViewModel: it turns off play-when-ready and controls
 * visibility and, only when the item list is empty, marks the model paused.
 */
package app.player.ui

import app.billing.AppHelper.setLiveDataIfChanged as setIfChanged
import app.billing.AppHelper.updateLiveDataSuspend as updateValue
import kotlinx.coroutines.CoroutineScope

class ShortsInitCoroutine(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
    /** The form Java launches it in (the completion is unused). */
    constructor(viewModel: PlayerViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        setIfChanged(viewModel.playWhenReadyState, false)
        setIfChanged(viewModel.controlsVisible, false)
        // 列表为空时标记为暂停状态
        if ((viewModel.itemsState.value as List<*>).isEmpty()) {
            updateValue(viewModel.pausedState, true)
        }
    }
}
