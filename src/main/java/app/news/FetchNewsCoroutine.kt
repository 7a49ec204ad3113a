package app.news

import app.api.ApiClient
import app.api.ApiResponse
import app.api.TokenRequest
import app.news.bean.NewsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation

/**
 * Loads the reader's next page of news ([ArticleViewModel.search]): the top news list at [ArticleViewModel.query],
 * the token the last page gave, which it keeps for the page after. The page's articles are posted to resultLiveData
 * as list rows; a failed request posts an empty list ([ErrorHandlingCoroutine] label 0).
 */
class FetchNewsCoroutine(
    private val owner: ArticleViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        ApiClient.service().fetchTopNewsListV2(TokenRequest().apply { token = owner.query ?: "" })
            .flowOn(Dispatchers.IO)
            .catch(ErrorHandlingCoroutine(owner, null, 0) as suspend FlowCollector<ApiResponse<BrowserItem>>.(Throwable) -> Unit)
            .collect { response ->
                val page = response.data
                owner.query = page?.nextToken ?: ""
                owner.resultLiveData.postValue(ArrayList(page?.items.orEmpty().map { NewsItem(it, 0) }))
            }
    }
}
