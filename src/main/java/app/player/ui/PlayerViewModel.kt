/*
 * Holds the paging and list state for the short-video player that `syncPlayback` reads and
 * updates. `loadVideo` runs a load in a shared scope with `ErrorHandler`. `bindLifecycle` mirrors
 * `ControllerRegistry.events` into `pausedState`.
 */
package app.player.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.adapters.News
import app.api.VideoInfo
import app.news.ErrorHandler
import app.ui.FlagStore
import app.ui.LifecycleOwnerHolder
import app.ui.SingleEventLiveData
import app.billing.LiveDataObserverBinding
import app.billing.ScreenUtils
import app.billing.launchCoroutine

class PlayerViewModel : LifecycleOwnerHolder() {
    /**
     * Paging cursor: null means the next load fetches the first page, and an empty string stops
     * loading.
     */
    var videoUrl: String? = null
    var videoInfo: VideoInfo? = null
    val displayedItems = mutableListOf<News>()
    /**
     * Running row number given to each new `ShortItemState`; it is reset to 0 when a first page
     * arrives.
     */
    var nextItemIndex = 0
    var selectedIndex: Int? = null
    var hasVideoUrl = false
    val controlsVisible = FlagStore(true)
    val itemsState = FlagStore(emptyList<Any>())
    /**
     * Set while a load runs, so a second call returns early.
     */
    val playWhenReadyState = FlagStore(false)
    val pausedState = FlagStore(false)
    val eventState = SingleEventLiveData()
    var infoEnabled = false
    var initialIndex: Int? = null
    var startTime: Long? = null
    var currentItem: News? = null

    override fun bindLifecycle(owner: LifecycleOwner) {
        val source = ControllerRegistry.events
        val observer = Observer<Boolean> {
            pausedState.value = it
        }
        addBinding(LiveDataObserverBinding(source, observer))
    }

    fun loadVideo() {
        ScreenUtils.scope.launchCoroutine(ErrorHandler(this)) {
            syncPlayback()
        }
    }

    /** Pull-to-refresh: drops the paging cursor, so the next load replaces the list with a fresh first page. */
    fun refreshVideos() {
        videoUrl = null
        loadVideo()
    }
}
