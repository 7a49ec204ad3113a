package app.news

import app.api.ApiClient
import app.api.TopNewsListRequest
import app.task.ResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation

/**
 * Loads the first page of top news for [CategoryViewModel.getLoadJob]; [ResultHandler] kind 4 posts it to detail.
 * A failure goes to the job's ErrorHandler, which clears the job so that the next call loads again.
 */
class LoadNewsTopicCoroutine(
    private val owner: CategoryViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApiClient.service().fetchTopNewsList(TopNewsListRequest())
            .flowOn(Dispatchers.IO)
            .collect(ResultHandler(owner, 4))
    }
}
