/*
 * Feeds DownloadViewModel's allItems a flat list in which each day header (type 0) is followed by
 * its rows, then checks the search two ways: through SearchResultsCollector into downloads, and
 * through filterItems directly.
 */
package app.download.list

import android.os.Looper
import app.adapters.ItemType
import app.adapters.TrackItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The download list's search: the rows whose file name holds the query, under their day. */
@RunWith(RobolectricTestRunner::class)
class DownloadViewModelTest {
    private fun day() = object : ItemType {
        override fun getType() = 0
    }

    /**
     * dataPath is the only field set; the search matches on it.
     */
    private fun row(name: String) = TrackItem().apply { dataPath = name }

    @Test
    fun searchShowsTheMatchingRowsUnderTheirDay() = runBlocking {
        val model = DownloadViewModel()
        val monday = day()
        val cat = row("cat.mp4")
        model.allItems.addAll(listOf(monday, cat, day(), row("dog.mp4")))

        SearchResultsCollector(model, "cat").invoke(this)
        // Idled so anything the collector posted to the main looper has run before downloads is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(monday, cat), model.downloads.value)
    }

    @Test
    fun daysWithoutMatchesAreDroppedAndAnEmptyQueryKeepsAll() {
        val model = DownloadViewModel()
        val tuesday = day()
        val dog = row("dog.mp4")
        model.allItems.addAll(listOf(day(), row("cat.mp4"), tuesday, dog, day()))

        assertEquals(listOf(tuesday, dog), DownloadViewModel.filterItems(model, "dog"))
        // An empty query returns allItems unchanged, even the trailing day with no rows.
        assertEquals(model.allItems, DownloadViewModel.filterItems(model, ""))
    }
}
