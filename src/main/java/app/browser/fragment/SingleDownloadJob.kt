package app.browser.fragment

import app.search.filter.UrlRule
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The page's only detected video is downloaded at once, with no list to choose from (HomeCallback). */
class SingleDownloadJob(
    private val videos: ArrayList<*>,
    private val activity: Any?,
    private val fragment: WebFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadService.startDownloads(videos as ArrayList<UrlRule>)
    }
}
