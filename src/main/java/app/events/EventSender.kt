package app.events

import app.analytics3.Analytics
import com.google.gson.JsonObject

/**
 * Sends the ad back end's events (ad clicks, show results, ping backs...); its callers send only
 * while AppContextHolder.eventTracker is set. They take the app's own report queue.
 */
object EventSender {
    @JvmStatic
    fun send(event: JsonObject) = Analytics.saveEvent(event)

    /** The sender as the news list adapters keep it (their eventSender; kind 2 and 3 name the list). */
    operator fun invoke(kind: Int): EventSender = this
}
