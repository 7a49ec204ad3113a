/*
 * Runs the Room database BrowserDB in memory under Robolectric, building a new one for each test.
 * open builds it before every test and close discards it after, so no rows carry from one test to
 * the next. Each test takes one DAO, writes rows through it and reads them back. Some reads go
 * through the DAO's methods and some through query objects or raw SQL run with performBlocking on
 * the DAO's database. The two flags given to performBlocking are read-only and in-transaction, in
 * that order, so (true, false) marks a read and (false, true) a write.
 */
package com.peldevo.web.smart.browser.db

import androidx.room.Room
import androidx.room.util.performBlocking
import app.adapters.BrowserRecord
import app.adapters.DispatchAction
import app.adapters.HeaderHistory
import app.adapters.HistoryDaoAction
import app.adapters.NaviData
import app.adapters.News
import app.adapters.ReportData
import app.adapters.TimestampedData
import app.adapters.TrackItem
import app.adapters.ViewConfig
import app.adapters.WebHistory
import app.adapters.WebHistoryItem
import app.adapters.WebHistoryQuery2
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.download.db.DbQueryFunction
import app.search.HistoryQuery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shared database: its schema, and a row stored and read back by each DAO that a job uses. */
@RunWith(RobolectricTestRunner::class)
class BrowserDBTest {
    /**
     * Replaced before every test, so each test starts from an empty database.
     */
    private lateinit var db: BrowserDB

    @Before
    fun open() {
        // allowMainThreadQueries lets the DAO methods run straight on the test thread; Room
        // rejects main-thread access without it.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BrowserDB::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun opensAtVersion5WithItsTables() {
        // Lists every table name in sqlite_master on one connection, so tables Room adds beyond
        // the checked ones also appear.
        val tables = performBlocking(db, true, false) { connection ->
            connection.prepare("select name from sqlite_master where type = 'table'").use { statement ->
                buildList { while (statement.step()) add(statement.getText(0)) }
            }
        }
        // containsAll only requires these tables to be present, so an extra table still passes.
        assertTrue(tables.containsAll(listOf("search_history", "webhistory", "quickicon", "navidata", "reportdata", "news_category", "news_detail",
            "news_read", "download_data", "m3u8_download_data", "FileData", "AggregationGarbageModel", "MultiLanguageConfig", "bookmark", "header_history")))
        // The opened schema version; raising the database version means changing this number.
        assertEquals(5, db.openHelper.readableDatabase.version)
    }

    @Test
    fun bookmarkDaoFindsAnInsertedBookmarkByUrl() {
        val dao = db.bookmarkDao()
        // The bookmark is stored under 7; findByUrl matches on that first argument as well as the
        // url, so the same url under 8 finds nothing.
        dao.insertBookmark(WebHistoryItem(7, BookmarkType.URL, name = "Example", url = "https://example.com", iconBgColor = 1, parentId = "0"))
        assertEquals("Example", dao.findByUrl(7, "https://example.com")!!.name)
        assertEquals(null, dao.findByUrl(8, "https://example.com"))
    }

    @Test
    fun historyDaoStoresVisitedPagesDeletesOneAndHidesCleared() {
        val dao = db.historyDao()
        // The page keeps 7 in timestamp, its url in query and 1000 in startedAt; the queries below
        // select by that 7.
        val page = WebHistory().apply { timestamp = 7; language = "Example"; query = "https://example.com"; startedAt = 1000 }
        // Inserts through the DAO's insert adapter inside a write transaction.
        performBlocking(dao.database, false, true) { dao.__insertAdapterOfWebHistoryItem.insert(it, page) }
        // DbQueryFunction looks the url up and yields 1000, the startedAt stored above.
        assertEquals(1000L, performBlocking(dao.database, true, false, DbQueryFunction("https://example.com", 12)))
        // WebHistoryQuery2 with EXIST lists the rows under 7 that are not marked deleted.
        assertEquals("https://example.com", performBlocking(dao.database, true, false, WebHistoryQuery2(dao, 7, DeleteStatus.EXIST)).single().query)
        val pages = listOf("https://a.example", "https://b.example").map { WebHistory().apply { timestamp = 7; query = it } }
        pages.forEach { page -> performBlocking(dao.database, false, true) { dao.__insertAdapterOfWebHistoryItem.insert(it, page) } }
        val stored = performBlocking(dao.database, true, false, WebHistoryQuery2(dao, 7, DeleteStatus.EXIST))
        // deleteById takes the row's createdAt; the row is found by its query.
        dao.deleteById(stored.first { it.query == "https://a.example" }.createdAt)
        // Sorted, because the query's order is not what is being checked.
        assertEquals(listOf("https://b.example", "https://example.com"), performBlocking(dao.database, true, false, WebHistoryQuery2(dao, 7, DeleteStatus.EXIST)).map { it.query }.sorted())
        // clearHistory(2000) hides rows rather than removing them: afterwards the EXIST query is
        // empty, and the DELETED query returns both remaining rows with lastAccess set to 2000.
        dao.clearHistory(2000)
        assertEquals(0, performBlocking(dao.database, true, false, WebHistoryQuery2(dao, 7, DeleteStatus.EXIST)).size)
        assertEquals(listOf(2000L, 2000L), performBlocking(dao.database, true, false, WebHistoryQuery2(dao, 7, DeleteStatus.DELETED)).map { it.lastAccess })
    }

    @Test
    fun searchHistoryDaoStoresAndDeletesQueries() {
        val dao = db.searchHistoryDao()
        dao.insert(TimestampedData(userId = 7, data = "weather", timeStamp = 1000))
        // HistoryQuery yields an untyped result, so the rows are cast one by one.
        val rows = performBlocking(dao.database, true, false, HistoryQuery(7, 8)) as List<*>
        assertEquals("weather", (rows.single() as TimestampedData).data)
        // weather is inserted again, next to news; the delete below removes every stored weather
        // row together, so only news is left.
        listOf("weather", "news").forEach { dao.insert(TimestampedData(userId = 7, data = it, timeStamp = 1000)) }
        val stored = performBlocking(dao.database, true, false, HistoryQuery(7, 9)) as List<*>
        dao.delete(stored.map { it as TimestampedData }.filter { it.data == "weather" })
        assertEquals(listOf("news"), (performBlocking(dao.database, true, false, HistoryQuery(7, 9)) as List<*>).map { (it as TimestampedData).data })
    }

    @Test
    fun downloadDaoStoresADownloadTracksItsProgressAndRemovesIt() {
        val dao = db.downloadDao()
        // The first row stores level 4 and a null album; findItem with only the media id finds it.
        dao.insertItem(TrackItem().apply { mediaId = "https://example.com/a.mp4"; dataPath = "a.mp4"; displayName = "/sdcard/a.mp4"; level = 4; album = null })
        val item = dao.findItem("https://example.com/a.mp4")!!
        assertEquals("a.mp4", item.dataPath)
        assertEquals(4, item.level)
        assertEquals(null, item.album)
        // Same media id and data path, now with ext 9. The later single() on the /sdcard/a.mp4
        // path proves this insert replaced the first row instead of adding a second one.
        dao.insertItem(TrackItem().apply { mediaId = "https://example.com/a.mp4"; dataPath = "a.mp4"; displayName = "/sdcard/a.mp4"; ext = 9; level = 0 })
        // b.mp4 shares the media id but not the data path, so it stays a separate row, and
        // updateProgress must leave its pos at 0.
        dao.insertItem(TrackItem().apply { mediaId = "https://example.com/a.mp4"; dataPath = "b.mp4"; displayName = "/sdcard/b.mp4"; level = 0 })
        // Writes 512 into sizeBytes, 25 into pos and 1 into level, but only in the row that
        // matches both the media id and the data path.
        dao.updateProgress(512, 25, 1, "1 KB/s", "1 KB/s", "https://example.com/a.mp4", "a.mp4")
        val progressed = dao.findItem("https://example.com/a.mp4", "a.mp4")!!
        assertEquals(512L, progressed.sizeBytes)
        assertEquals(listOf(25, 1), listOf(progressed.pos, progressed.level))
        assertEquals(0, dao.findItem("https://example.com/a.mp4", "b.mp4")!!.pos)
        // findByKey reaches the row through the ext value 9 set by the replacing insert.
        assertEquals("a.mp4", dao.findByKey(9, "https://example.com/a.mp4")!!.dataPath)
        // removeItem deletes the row found through its displayName path.
        dao.removeItem(dao.getItemByPath("/sdcard/a.mp4").single())
        assertEquals(null, dao.findItem("https://example.com/a.mp4", "a.mp4"))
    }

    @Test
    fun newsDaoStoresANewsItem() {
        val dao = db.newsDao()
        dao.insert(News().apply { newsId = 42; headline = "Headline"; srcImageRatio = null; likeCount = 3 })
        val news = dao.findById(42)!!
        assertEquals("Headline", news.headline)
        assertEquals(3, news.likeCount)
        // An unknown id gives null rather than an error.
        assertEquals(null, dao.findById(43))
    }

    @Test
    fun iconDaoKeepsOneIconPerUrl() {
        val dao = db.iconDao()
        dao.put(ViewConfig().apply { label = "https://example.com/a.png"; tag = "https://example.com"; flags = 16 })
        dao.put(ViewConfig().apply { label = "https://example.com/b.png"; tag = "https://example.com"; flags = 32 })
        assertEquals(32, dao.get("https://example.com")!!.flags)
    }

    @Test
    fun navigationDaoStoresTheEntriesOfAUserAndDeletesThem() {
        val dao = db.navigationDao()
        // B is inserted first with newIndex 2, and A second with newIndex 1.
        dao.insertAll(listOf(NaviData().apply { uin = 7; name = "B"; url = "https://b.example"; newIndex = 2 },
            NaviData().apply { uin = 7; name = "A"; url = "https://a.example"; newIndex = 1 }))
        val stored = performBlocking(dao.database, true, false, HistoryQuery(7, 4)) as List<*>
        // The query returns A before B, not in the order they were inserted.
        assertEquals(listOf("A", "B"), stored.map { (it as NaviData).name })
        // The same query class with the other second argument yields a count of 2 instead of a
        // list.
        assertEquals(2, performBlocking(dao.database, true, false, HistoryQuery(7, 3)))
        // deleteByType takes no user, yet it empties user 7's entries.
        dao.deleteByType()
        assertEquals(0, (performBlocking(dao.database, true, false, HistoryQuery(7, 4)) as List<*>).size)
    }

    @Test
    fun reportDaoQueuesEventsUntilTheirPostIsAnswered() {
        val dao = db.reportDao()
        // Reads every status straight from the table in id order, one per stored event.
        fun statuses() = performBlocking(dao.db, true, false) { connection ->
            connection.prepare("select status from reportdata order by id").use { buildList { while (it.step()) add(it.getLong(0).toInt()) } }
        }
        // Both events are inserted with the status a new ReportData holds.
        performBlocking(dao.db, false, true) { dao.entityAdapter.insert(it, ReportData().apply { event = "{\"dsil\":\"a\"}" }) }
        performBlocking(dao.db, false, true) { dao.entityAdapter.insert(it, ReportData().apply { event = "{\"dsil\":\"b\"}" }) }
        // Ids are read back from the table, so the actions below address the stored rows.
        val rows = performBlocking(dao.db, true, false) { connection ->
            connection.prepare("select id, event from reportdata order by id").use { buildList { while (it.step()) add(ReportData().apply { id = it.getLong(0).toInt(); event = it.getText(1) }) } }
        }
        rows.forEach { it.status = 1 }
        // DispatchAction writes status 1 from both objects into both rows.
        performBlocking(dao.db, false, true, DispatchAction(dao, rows, 1))
        assertEquals(listOf(1, 1), statuses())
        rows.forEach { it.status = 0 }
        // The objects now say 0, but HistoryDaoAction with 1 is applied to the first row only:
        // that row reads 0 while the second keeps 1.
        performBlocking(dao.db, false, true, HistoryDaoAction(dao, rows.take(1), 1))
        assertEquals(listOf(0, 1), statuses())
        // With 0, HistoryDaoAction removes the second row instead of updating it, leaving only the
        // first row with status 0.
        performBlocking(dao.db, false, true, HistoryDaoAction(dao, rows.drop(1), 0))
        assertEquals(listOf(0), statuses())
    }

    @Test
    fun headerHistoryDaoKeepsOneValuePerUrl() {
        val dao = db.headerHistoryDao()
        dao.databaseUpdate(HeaderHistory().apply { url = "https://example.com/v.m3u8"; headerJson = "first" })
        dao.databaseUpdate(HeaderHistory().apply { url = "https://example.com/v.m3u8"; headerJson = "second" })
        // Two databaseUpdate calls for one url leave the later headerJson. The count(*) below
        // proves the second call replaced the row rather than adding one.
        assertEquals("second", dao.databaseQuery("https://example.com/v.m3u8")!!.headerJson)
        val count = performBlocking(dao.database, true, false) { c -> c.prepare("select count(*) from header_history").use { it.step(); it.getLong(0) } }
        assertEquals(1L, count)
    }

    @Test
    fun m3u8DaoFindsTheStreamOfADownloadByItsUrlAndName() {
        val dao = db.m3u8Dao()
        // The stream url goes in title, the file name in subtitle and the storage path in url.
        // getSource matches on title and subtitle.
        dao.saveRecord(BrowserRecord().apply { title = "https://example.com/v.m3u8"; subtitle = "v.mp4"; url = "/sdcard/v"; rank = 3 })
        assertEquals("/sdcard/v", dao.getSource("https://example.com/v.m3u8", "v.mp4")!!.url)
        assertEquals(null, dao.getSource("https://example.com/v.m3u8", "w.mp4"))
        // DbQueryFunction with 10 finds the same record by its path and returns it, rank 3
        // included.
        assertEquals(3, (performBlocking(dao.database, true, false, DbQueryFunction("/sdcard/v", 10)) as BrowserRecord).rank)
        // deleteByPath takes the stream url and the file name, not the storage path.
        dao.deleteByPath("https://example.com/v.m3u8", "v.mp4")
        assertEquals(null, dao.getSource("https://example.com/v.m3u8", "v.mp4"))
    }

}
