/*
 * Writes and reads news items in news_detail. Both write paths use one INSERT OR REPLACE adapter.
 * insert opens its own blocking write transaction, while insertAll runs on a connection the caller
 * already holds. findById reads one item through HistoryQuery kind 6.
 */
package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.search.HistoryQuery
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The news_detail DAO: the news items that the feed has stored. */
class NewsDao(val database: BrowserDB_Impl) {
    private val insertAdapter = object : EntityInsertAdapter<News>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `news_detail` (`news_id`,`publish_time`,`link_path`,`headline`,`org_img_path`,`img_path`,`thumbnail_path`,`video_url`,`content`,`media_id`,`media_name`,`media_icon`,`type`,`voice_url`,`web_view`,`src_image_wh`,`src_image_ratio`,`group`,`read`,`date`,`date_index`,`duration`,`like_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: News) {
            fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindText(index, value)
            fun long(index: Int, value: Long?) = if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
            // news_id is bound as given rather than through nullif, so the item keeps its own id.
            statement.bindLong(1, entity.newsId)
            statement.bindLong(2, entity.publishTime)
            text(3, entity.linkPath)
            text(4, entity.headline)
            text(5, entity.orgImgPath)
            text(6, entity.imgPath)
            text(7, entity.thumbnailPath)
            text(8, entity.videoUrl)
            text(9, entity.content)
            statement.bindLong(10, entity.mediaId)
            text(11, entity.mediaName)
            text(12, entity.mediaIcon)
            // The type column takes contentType.
            statement.bindLong(13, entity.contentType.toLong())
            text(14, entity.voiceUrl)
            statement.bindLong(15, entity.webView.toLong())
            text(16, entity.srcImageWh)
            // srcImageRatio is stored as a REAL, and a null ratio is stored as NULL.
            entity.srcImageRatio.let { if (it == null) statement.bindNull(17) else statement.bindDouble(17, it.toDouble()) }
            statement.bindLong(18, entity.group.toLong())
            // The read flag is stored as 1 or 0, since SQLite has no boolean type.
            statement.bindLong(19, if (entity.isRead) 1 else 0)
            text(20, entity.date)
            long(21, entity.dateIndex)
            long(22, entity.duration)
            long(23, entity.likeCount?.toLong())
        }
    }

    fun insert(news: News) {
        performBlocking(database, false, true) { insertAdapter.insert(it, news) }
    }

    /** Stores [items] (News) on a connection already taken (dbtasks.DaoAction kind 27). */
    @Suppress("UNCHECKED_CAST")
    fun insertAll(connection: androidx.sqlite.SQLiteConnection, items: List<*>) {
        // The unchecked cast needs every element to be a News; any other element fails with a
        // ClassCastException when bind uses it.
        insertAdapter.insert(connection, items as List<News>)
    }

    /**
     * The nullable cast lets this return null when the query finds no item.
     */
    fun findById(newsId: Long): News? = performBlocking(database, true, false, HistoryQuery(newsId, 6)) as News?
}
