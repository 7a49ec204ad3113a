/*
 * Serializable batch of WebHistory items stamped with a time, which alone decides its sort order.
 */
package app.bookmark

import app.adapters.WebHistory
import java.io.Serializable

class TimedBookmarkList : Comparable<TimedBookmarkList>, Serializable {
    lateinit var items: ArrayList<WebHistory>

    var timestamp: Long = 0

    /**
     * Orders by [timestamp], largest first.
     */
    override fun compareTo(other: TimedBookmarkList): Int = other.timestamp.compareTo(timestamp)
}
