/*
 * Holds three event names and posts one of them through HttpSessionHolder, with the given id under
 * key pol7. The companion exposes the show and click reports as static methods that take the
 * EventNames instance first.
 */
package app.analytics3

import app.adapters.HttpSessionHolder

class EventNames(
    val shouldShowEvent: String,
    val showEvent: String,
    val clickEvent: String
) {


    fun reportClick(id: String) {
        HttpSessionHolder.postEvent(clickEvent, mapOf(Pair("pol7", id)))
    }

    fun reportShouldShow(id: String) {
        HttpSessionHolder.postEvent(shouldShowEvent, mapOf(Pair("pol7", id)))

    }

    fun reportShow(id: String) {
        HttpSessionHolder.postEvent(showEvent, mapOf(Pair("pol7", id)))
    }

    companion object {
        /** The reports as the ad forwarder (Java) calls them, with the events' names first. */
        @JvmStatic
        fun reportShow(events: EventNames, id: String) = events.reportShow(id)

        @JvmStatic
        fun reportClick(events: EventNames, id: String) = events.reportClick(id)
    }
}
