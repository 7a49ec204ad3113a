/*
 * Runs two network loads in sequence for a NewsListState. First it fetches the short-video
 * recommendations unless the Shorts_On preference is non-zero; any failure there is ignored. Then
 * it requests the top news list and passes the result to a ResultHandler. If that request fails,
 * an empty BrowserItem is posted so observers always receive a result.
 */
package app.weather

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

import app.api.ApiClient
import app.api.FetchRequest
import app.api.TopNewsListRequest
import app.billing.Prefs
import app.task.ResultHandler
import app.crash.ErrorReporter
import app.news.BrowserItem

internal class ShortsStateSync(
    private val owner: NewsListState,
    private val city: String?
) {
    suspend fun run() {
        try {
            // A missing key reads as 0, so shorts are fetched by default.
            if (Prefs.getInt("Shorts_On", 0) == 0) {
                val response = ApiClient.service().fetchShortVideoRecommend(FetchRequest(0))
                owner.shortsData.postValue(response.data)
            }
        } catch (e: Throwable) {
            // A failed shorts request does not stop the news list from loading
        }
        
        try {
            val request = TopNewsListRequest().apply { large = 0 }
            // The paging cursor is sent only when city is non-null and non-empty. A null or empty
            // city always requests with no token.
            if (city?.isNotEmpty() == true) {
                request.token = owner.cursor
            }
            // flowOn moves only the upstream request onto IO, and the collector runs in the
            // caller's context. Errors in the flow post an empty list, while errors thrown outside
            // it are reported first.
            ApiClient.service().fetchTopNewsList(request)
                .flowOn(Dispatchers.IO)
                .catch { owner.result.postValue(BrowserItem(emptyList())) }
                .collect(ResultHandler(owner, 9))
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            owner.result.postValue(BrowserItem(emptyList()))
        }
    }
}
