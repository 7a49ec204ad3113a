package app.adapters

import androidx.room.util.performBlocking
import app.search.HistoryQuery
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The news_read DAO: the marks of the news items that were read. */
class NewsHistoryDao(val database: BrowserDB_Impl) {
    fun findByNewsId(newsId: Long): NewsRead? = performBlocking(database, true, false, HistoryQuery(newsId, 7)) as NewsRead?
}
