/*
 * Coroutine body that requests home navigation data keyed by the current key, wraps the response
 * flow with FlowProducer and an ErrorRecoveryCoroutine, and passes it to a ResultHandler bound to
 * owner.
 */
package app.recommend

import app.api.ApiClient
import app.api.ApiResponse
import app.api.CategoryGroups
import app.file.category.ErrorRecoveryCoroutine
import app.task.FlowProducer
import app.task.ResultHandler
import app.util.TextUtils2
import kotlinx.coroutines.CoroutineScope
import qb.Q_2
import tb.I_2
import tb.i_2
import tb.s_2

class RecommendLoader(
    @JvmField val owner: DaoCallbacks
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The key is read anew on every invoke, so each run uses whichever key is current then.
        val requestFlow: i_2<ApiResponse<CategoryGroups>> = ApiClient.service().fetchHomeNavigation(TextUtils2.currentKey())
        val mainFlow = I_2.h(FlowProducer(requestFlow, 2), Q_2.c)
        val errorRecovery = ErrorRecoveryCoroutine(3, null, 8)
        val flowWithErrorHandling = s_2(mainFlow, errorRecovery)
        val resultHandler = ResultHandler(owner, 5)
        flowWithErrorHandling.b(resultHandler)
    }
}
