/*
 * Fetches one news detail by id and hands the news to loadStateCoroutine on the main thread. On
 * any non-cancellation failure it hands over null instead.
 */
package app.history

import app.api.ApiClient
import app.api.NewsIdRequest
import app.billing.ScreenUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun newsDetailPrefetch(newsId: Long, owner: ContentViewModel) {
    try {
        // 执行IO操作
        val response = ApiClient.service().fetchHistoryTodayDetail(NewsIdRequest(newsId))
        val news = response.data?.news
        // The list load runs on ScreenUtils.scope, so it is not a child of this coroutine and does
        // not delay the detail result.
        news?.dateIndex?.let { dateIndex ->
            ScreenUtils.scope.launch {
                newsListLoader(dateIndex, owner)
            }
        }
        
        withContext(Dispatchers.Main) {
            loadStateCoroutine(owner, news)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            loadStateCoroutine(owner, null)
        }
    }
}
