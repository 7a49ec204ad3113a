package app.ui

import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An event set once reaches an observer once, and not again when a new observer comes. */
@RunWith(RobolectricTestRunner::class)
class SingleEventLiveDataTest {

    @Test
    fun eachValueIsDeliveredOnce() {
        val event = SingleEventLiveData()
        val first = mutableListOf<Any?>()
        val firstObserver = Observer<Any?> { first.add(it) }
        event.observeForever(firstObserver)
        event.value = true
        event.removeObserver(firstObserver)

        val second = mutableListOf<Any?>()
        event.observeForever { second.add(it) }
        event.value = false

        assertEquals(listOf<Any?>(true), first)
        assertEquals(listOf<Any?>(false), second)
    }
}
