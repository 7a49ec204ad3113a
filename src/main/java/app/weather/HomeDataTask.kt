package app.weather

import app.browser.fragment.ViewUpdater
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * What the home page loads each time it shows: the weather strip for the last known place
 * (WeatherRefreshTask, which reports to [updater]).
 */
class HomeDataTask(
    private val owner: NewsListState,
    private val updater: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WeatherRefreshTask(owner, updater as ViewUpdater).run()
    }
}
