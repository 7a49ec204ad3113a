/*
 * Loads one page of short videos into the view model and posts the rows to `itemsState`.
 * `videoUrl` serves as the paging cursor: null asks for the first page, which replaces the list,
 * and any other value appends to the existing rows. `playWhenReadyState` works as a busy flag: it
 * is set at the start of a load and cleared on the main thread at the end. The first page may come
 * from data parked in `CountryFlags` instead of the network, and that data is cleared once it is
 * used.
 */
package app.player.ui

import app.api.ApiClient
import app.api.ApiResponse
import app.api.ShortListData
import app.api.MediaHomepageRequest
import app.api.UrlBody
import app.billing.CountryFlags
import app.billing.AppHelper.updateLiveDataSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlayerViewModel.syncPlayback() {
    // An empty cursor ends paging, while null starts again from the first page.
    if (videoUrl == "") {
        return
    }
    // The load goes on only when `updateLiveDataSuspend` reports that the busy flag was set.
    if (!updateLiveDataSuspend(playWhenReadyState, true)) {
        return
    }
    updateLiveDataSuspend(pausedState, false)
    val cursor = videoUrl
    val previousLoaded = cursor != null
    if (!previousLoaded) {
        updateLiveDataSuspend(controlsVisible, true)
    }
    val startAt = startTime
    // A known start time selects the homepage request; otherwise the plain short-list request is
    // sent.
    val request = if (startAt != null) {
        MediaHomepageRequest(cursor ?: "", startAt)
    } else {
        UrlBody(cursor ?: "")
    }
    // Data handed over before this screen opened replaces the first request
    var preloaded: ApiResponse<ShortListData>? = ApiResponse<ShortListData>().apply {
        data = ShortListData(CountryFlags.pendingList, CountryFlags.pendingInfo, CountryFlags.pendingUrl)
    }
    // Parked data counts only when its info part is present, and it is used only for a first page.
    if (CountryFlags.pendingInfo == null) {
        preloaded = null
    }
    val response: ApiResponse<ShortListData>
    if (!previousLoaded && preloaded != null) {
        val preloadedList = preloaded.data?.list ?: emptyList()
        val index = initialIndex
        // The initial index applies only within the parked list. For example, index 3 with five
        // items selects row 3, but index 5 is ignored.
        if (index != null && index < preloadedList.size) {
            selectedIndex = index
        }
        CountryFlags.pendingList = null
        CountryFlags.pendingInfo = null
        CountryFlags.pendingUrl = null
        response = preloaded
    } else if (request is MediaHomepageRequest) {
        response = ApiClient.service().fetchMediaHomepage(request)
    } else {
        response = ApiClient.service().fetchShortVideoList(request as UrlBody)
    }
    response.data?.url?.let { videoUrl = it }
    CountryFlags.pending?.let {
        currentItem = it
        CountryFlags.pending = null
    }
    val showList = response.data?.list
    var showInfo = response.data?.info
    // Info rows appear only on a first page and only when `infoEnabled` is set.
    if (!infoEnabled || previousLoaded) {
        showInfo = null
    }
    val current = currentItem
    val hasData = !showList.isNullOrEmpty() || showInfo != null || current != null
    // A first page that returns nothing keeps the old rows and numbering.
    if (!previousLoaded && hasData) {
        nextItemIndex = 0
        displayedItems.clear()
    }
    val mutatedList = mutableListOf<Any>()
    if (showInfo != null) {
        videoInfo = showInfo
        mutatedList.add(VideoItem(showInfo))
    }
    if (!previousLoaded && current != null) {
        mutatedList.add(ShortItemState(this, current, nextItemIndex))
        displayedItems.add(current)
        nextItemIndex += 1
    }
    if (!showList.isNullOrEmpty()) {
        showList.forEach {
            // The current item was already added as row 0. With current id 7 and list ids 5, 7, 9,
            // the rows are numbered 7→0, 5→1, 9→2.
            if (current != null && it.id == current.id) {
                return@forEach
            }
            mutatedList.add(ShortItemState(this, it, nextItemIndex))
            displayedItems.add(it)
            nextItemIndex++
        }
    }
    if (mutatedList.isNotEmpty()) {
        hasVideoUrl = !previousLoaded
        itemsState.postValue(buildList {
            val existing = itemsState.value as List<Any>
            // Existing rows are kept only when appending; a first page replaces them.
            if (previousLoaded && existing.isNotEmpty()) {
                addAll(existing)
            }
            addAll(mutatedList)
        })
    }
    withContext(Dispatchers.Main) {
        if (!previousLoaded) {
            controlsVisible.value = false
        }
        playWhenReadyState.value = false
    }
}
