package app.analytics3

import app.adapters.HttpSessionHolder

/**
 * All three reports send the id under the same key; only the event name differs.
 */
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
}
