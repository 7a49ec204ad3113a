package app.history

import ads.AdController
import android.os.SystemClock
import app.adapters.News
import app.search.HistoryQuery
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadHistoryCoroutine(
    val activity: NewsDetailActivity
) {
    /**
     * With neither a stored row nor a currentUrl, the activity is finished on Main and nothing
     * else runs.
     */
    suspend operator fun invoke() {
        val newsId = activity.viewModel.lastId
        var newsData: News? = null
        if (newsId != null) {
            val newsDao = BrowserDB.getInstance().newsDao()
            val query = HistoryQuery(newsId.toLong(), 6)
            newsData = androidx.room.util.performBlocking(newsDao.database, true, false, query) as News?
        }
        if (newsData == null) {
            val currentUrl = activity.currentUrl
            if (currentUrl.isNullOrEmpty()) {
                withContext(Dispatchers.Main) { FinishActivityCoroutine(activity).invoke() }
                return
            }
        } else {
            // A stored row replaces currentUrl with its linkPath.
            activity.currentUrl = newsData.linkPath
        }
        // Wait until at least two seconds have passed since the start time
        val minShowTime = TimeUnit.SECONDS.toMillis(2L)
        // Example: started 500 ms ago, waits 1500 ms; started over 2 s ago, no wait.
        val elapsedTime = SystemClock.elapsedRealtime() - activity.startTimeMillis
        val remainingTime = if (elapsedTime < minShowTime) minShowTime - elapsedTime else 0L
        if (remainingTime > 0) {
            delay(remainingTime)
        }
        // Poll the ad state six times, 500 ms apart
        if (!AdController.hasLoadedAd()) {
            // If no ad is loaded on entry, this adds up to six 500 ms waits, 3 s at most.
            for (i in 0 until 6) {
                delay(500L)
                if (AdController.hasLoadedAd()) break
            }
        }
        // Loading the news runs on the main thread.
        withContext(Dispatchers.Main) { LoadNewsCoroutine(activity).invoke() }
    }
}
