package app.news

import app.api.ApiClient
import app.api.CategoryRequest
import app.api.TokenRequest
import app.task.ResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation

/**
 * Loads the selected category's next page ([CategoryViewModel.search]): the "all" category pages the top news with
 * lastSubQuery, the others search by category with lastQuery. [ResultHandler] kind 4 keeps the next token and
 * posts the page to detail; a failed request posts an empty page.
 */
class RefreshNewsCoroutine(
    private val owner: CategoryViewModel,
    private val text: String?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pages = if (owner.isAllCategory()) {
            ApiClient.service().fetchTopNewsListV2(TokenRequest().apply { token = owner.lastSubQuery ?: "" })
        } else {
            val request = CategoryRequest()
            request.categoryId = owner.selectedId ?: 0L
            request.token = owner.lastQuery ?: ""
            ApiClient.service().searchArticlesByCategory(request)
        }
        pages.flowOn(Dispatchers.IO)
            .catch { owner.detail.postValue(BrowserItem(emptyList())) }
            .collect(ResultHandler(owner, 4))
    }
}
