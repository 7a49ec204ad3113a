package app.history

import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening an article marks it read in news_read, which the lists read back; a second view keeps the one mark. */
@RunWith(RobolectricTestRunner::class)
class RecordNewsViewTest {
    @Test
    fun aViewedArticleIsMarkedReadOnce() = runBlocking(Dispatchers.IO) {
        recordNewsView(7L)
        val dao = BrowserDB.getInstance().newsHistoryDao()
        val first = dao.findByNewsId(7L)!!.id
        recordNewsView(7L)
        assertEquals(first, dao.findByNewsId(7L)!!.id)
        assertNull(dao.findByNewsId(8L))
    }
}
