package app.download.list

import app.adapters.ItemType
import app.adapters.TrackItem
import org.junit.Assert.assertEquals
import org.junit.Test

class DownloadViewModelTest {
    private fun day() = object : ItemType {
        override fun getType() = 0
    }

    private fun row(name: String) = TrackItem().apply { dataPath = name }

    @Test
    fun searchKeepsMatchingRowsUnderTheirDayAndDropsEmptyDays() {
        val model = DownloadViewModel()
        val monday = day()
        val tuesday = day()
        val cat = row("cat.mp4")
        model.allItems.addAll(listOf(monday, cat, tuesday, row("dog.mp4"), day()))

        assertEquals(listOf(monday, cat), DownloadViewModel.filterItems(model, "cat"))
        // A match under the second day keeps that day and drops the first one.
        assertEquals(listOf(tuesday, model.allItems[3]), DownloadViewModel.filterItems(model, "dog"))
        // An empty query gives every row back.
        assertEquals(model.allItems, DownloadViewModel.filterItems(model, ""))
    }
}
