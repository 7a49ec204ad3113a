/*
 * Fetches home navigation results for one query string and passes each emitted value to
 * SuggestionCollector. Upstream errors are printed and end the flow without emitting.
 */
package app.weather

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

import app.api.ApiClient
import app.api.UrlBody

internal class SuggestionLoader(private val query: String) {
    suspend fun run() {
        ApiClient.service().fetchHomeNavigation(UrlBody(query))
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect(SuggestionCollector)
    }
}
