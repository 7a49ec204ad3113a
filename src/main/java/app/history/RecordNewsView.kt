package app.history

import app.adapters.NewsRead
import com.peldevo.web.smart.browser.db.BrowserDB

/** Marks the news item read (news_read), so that the lists show it as read. */
suspend fun recordNewsView(newsId: Long) {
    val read = NewsRead()
    read.newsId = newsId
    BrowserDB.getInstance().newsHistoryDao().insert(read)
}
