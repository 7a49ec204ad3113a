/*
 * Saves the given JSON event unchanged through Analytics.saveEvent.
 */
package app.analytics3

import com.google.gson.JsonObject

suspend fun sendReportJob(json: JsonObject) {
    Analytics.saveEvent(json)
}
