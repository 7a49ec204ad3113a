package app.garbage2

import app.adapters.HeadType
import app.news.bean.NewsItem
import app.api.ApiClient
import app.api.TopNewsListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Requests the top news list and feeds it into [GarbageViewModel].
 * On any failure the view model receives an empty list.
 */
class GarbageLoadTask(
    private val viewModel: GarbageViewModel,
    private val headType: HeadType,
    private val path: String
) {

    /**
     * catch covers errors raised inside the flow. runCatching covers failures in building the
     * request or in the topNewsList call itself.
     */
    suspend operator fun invoke() {
        runCatching {
            // The request is always for page 1 with an empty category.
            val request = TopNewsListRequest(0)
            request.category = ""
            request.page = 1
            ApiClient.service().fetchTopNewsList(request)
                .flowOn(Dispatchers.IO)
                .catch { viewModel.state.postValue(ArrayList<NewsItem>()) }
                .collect(GarbageScanWorker(viewModel, headType, path, 0))
        }.onFailure {
            viewModel.state.postValue(ArrayList<NewsItem>())
        }
    }
}
