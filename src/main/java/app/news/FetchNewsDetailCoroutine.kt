package app.news

import app.api.ApiClient
import app.api.ApiResponse
import app.api.InfoWrapper
import app.api.NewsIdRequest
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation

/**
 * Loads the selected article from the server after [LoadArticleCoroutine] has shown the cached row: the article is
 * stored in news_detail and posted to detailLiveData, and the status says SUCCESS or FAILED. A failed request
 * posts a null status ([ErrorHandlingCoroutine] label 1).
 */
class FetchNewsDetailCoroutine(
    private val owner: ArticleViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val newsId = owner.selectedId ?: return
        ApiClient.service().fetchNewsInfoDetail(NewsIdRequest(newsId))
            .flowOn(Dispatchers.IO)
            .catch(ErrorHandlingCoroutine(owner, null, 1) as suspend FlowCollector<ApiResponse<InfoWrapper>>.(Throwable) -> Unit)
            .collect { response ->
                val news = response.data?.info
                if (response.code == 0 && news != null) {
                    BrowserDB.getInstance().newsDao().insert(news)
                    owner.detailLiveData.postValue(news)
                    owner.statusLiveData.postValue(ArticleViewModel.DetailStatus.SUCCESS)
                } else {
                    owner.statusLiveData.postValue(ArticleViewModel.DetailStatus.FAILED)
                }
            }
    }
}
