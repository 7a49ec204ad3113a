package clicks

import android.content.Context
import android.content.Intent
import android.view.View
import app.adapters.News
import app.billing.Prefs
import app.history.recordNewsView
import app.news.list.NewsAdapter2
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import com.peldevo.web.smart.browser.ui.news.NewsMidActivity
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView
import common.AppScope
import kotlinx.coroutines.launch

/**
 * A tap on a home news row opens the story (NewsMidActivity with DPLK on, else NewsDetailActivity),
 * marks it read and remembers the row, to be redrawn when the home page shows again.
 */
class NewsItemClick(
    private val adapter: NewsAdapter2,
    private val homeView: WebHomeView,
    private val context: Context,
    private val kind: Int
) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        val news = adapter.items.getOrNull(position) as? News ?: return
        homeView.pendingNotifyPosition = position
        openNewsRow(context, news)
    }
}

/** Opens a tapped news row's story (NewsMidActivity with DPLK on, else NewsDetailActivity), recording the view and marking it read. */
fun openNewsRow(context: Context, news: News) {
    val target = if (Prefs.getBoolean("DPLK", false)) NewsMidActivity::class.java else NewsDetailActivity::class.java
    val newsId = news.newsId
    AppScope.scope.launch { recordNewsView(newsId) }
    news.isRead = true
    val intent = Intent(context, target)
    intent.putExtra("NEWS_ID", news.newsId)
    intent.putExtra("NEWS_URL", news.linkPath)
    context.startActivity(intent)
}
