/*
 * Loads one page of history-today entries into a BrowserStateViewModel and pages on by the URL the
 * server returns. run() stops early when the stored URL is empty or when updateLoading(null)
 * reports true, and otherwise sets loading and requests the current URL. It then stores the next
 * URL, reports through resultData whether there is one, and appends the wrapped entries after the
 * existing titleData list. Failures set errorData, and both failure and cancellation clear
 * loading.
 */
package app.history

import app.api.ApiClient
import app.api.UrlBody
import kotlin.coroutines.cancellation.CancellationException

class FetchNewsCoroutine(
    val viewModel: BrowserStateViewModel
) {

    suspend fun run() {
        if (this.viewModel.url == "") {
            return
        }
        val value = this.viewModel.updateLoading(null)
        if (value == true) {
            return
        }
        this.viewModel.updateLoading(true)
        val url = this.viewModel.url
        if (url == null) {
            this.viewModel.errorData.value = true
        }
        try {
            val response = ApiClient.service()
                .fetchHistoryTodayList(UrlBody(url ?: ""))
            val data = response.data
            val nextUrl = data?.url
            if (nextUrl != null) {
                this.viewModel.url = nextUrl
            }
            if (nextUrl == null || nextUrl.isEmpty()) {
                this.viewModel.resultData.value = false
            } else {
                this.viewModel.resultData.value = true
            }

            val items = data?.list
            if (!items.isNullOrEmpty()) {
                val newItems = ArrayList<Any>()
                for (item in items) {
                    // progress counts entries across all pages, so the pattern carries over
                    // between pages. With progress at 3, the next two entries bring it to 4 and 5,
                    // and only the entry that reaches 4 is followed by a native item.
                    this.viewModel.progress++
                    newItems.add(EntityHistoryItem(item))
                    // A native item follows every second entry
                    val addNative = this.viewModel.progress % 2 == 0
                    if (addNative) {
                        newItems.add(HistoryListNativeItem())
                    }
                }
                val titleDataLive = this.viewModel.titleData
                val current = titleDataLive.value as List<Any>?
                val merged = buildList<Any> {
                    if (current != null && current.isNotEmpty()) {
                        addAll(current)
                    }
                    addAll(newItems)
                }
                titleDataLive.value = merged
            }
        } catch (e: CancellationException) {
            // Loading is cleared before the cancellation is rethrown, so the flag is not left set.
            this.viewModel.updateLoading(false)
            throw e
        } catch (tr: Throwable) {
            tr.printStackTrace()
            this.viewModel.errorData.value = true
            this.viewModel.updateLoading(false)
            return
        }
        // errorData is reset to false only when the run started with a null URL, which undoes the
        // true set before the request.
        if (url == null) {
            this.viewModel.errorData.value = false
        }
        this.viewModel.updateLoading(false)
    }
}
