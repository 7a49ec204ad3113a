/*
 * Loads the past-history list for an id and wraps each entry as an EntityHistoryItem, adding a
 * native slot after every second entry. A loading flag is set true on the main thread before the
 * request and false after it.
 */
package app.history

import app.api.ApiClient
import app.api.HistoryPastRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun newsListLoader(newsId: Long, owner: ContentViewModel) {
    withContext(Dispatchers.Main) {
        booleanUpdateCoroutine(true, owner)
    }

    try {
        val service = ApiClient.service()

        val response = service.fetchHistoryTodayPast(HistoryPastRequest(newsId))
        val responseData = response.data

        val list = responseData?.list

        // A null or empty list leaves the shown list unchanged.
        if (!list.isNullOrEmpty()) {
            val result = ArrayList<Any>()

            list?.forEach { item ->
                owner.currentPage += 1
                result += EntityHistoryItem(item)

                if (owner.currentPage % 2 == 0) {
                    result += HistoryListNativeItem()
                }
            }

            withContext(Dispatchers.Main) {
                listUpdateCoroutine(owner, result)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }

    // 更新UI
    withContext(Dispatchers.Main) {
        booleanUpdateCoroutine(false, owner)
    }
}
