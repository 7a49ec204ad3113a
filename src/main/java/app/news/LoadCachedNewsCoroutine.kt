package app.news

import app.adapters.News
import app.billing.Prefs
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the "all" category's last first page ("NEWS_LATEST_LIST", which [app.task.ResultHandler] kind 4 keeps)
 * while the fresh page loads; nothing is posted when none is kept.
 */
class LoadCachedNewsCoroutine(
    private val owner: CategoryViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cached = Prefs.getObject("NEWS_LATEST_LIST", object : TypeToken<List<News>>() {})
        if (!cached.isNullOrEmpty()) {
            owner.detail.postValue(BrowserItem(cached))
        }
    }
}
