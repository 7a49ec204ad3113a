package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.search.HistoryQuery
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The news_read DAO: the marks of the news items that were read. */
class NewsHistoryDao(val database: BrowserDB_Impl) {
    fun findByNewsId(newsId: Long): NewsRead? = performBlocking(database, true, false, HistoryQuery(newsId, 7)) as NewsRead?

    private val insertAdapter = object : EntityInsertAdapter<NewsRead>() {
        override fun createQuery() = "INSERT OR IGNORE INTO `news_read` (`news_id`) VALUES (?)"

        override fun bind(statement: SQLiteStatement, entity: NewsRead) {
            statement.bindLong(1, entity.newsId)
        }
    }

    /** Marks the news item read; a mark that is there already stays as it is. */
    fun insert(read: NewsRead) {
        performBlocking(database, false, true) { insertAdapter.insert(it, read) }
    }
}
