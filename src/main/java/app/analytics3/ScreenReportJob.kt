/*
 * Builds a js1z event from the screen name, a timestamp and each param, then saves it.
 */
package app.analytics3

import com.google.gson.JsonObject
import com.time.TimeUtil

suspend fun screenReportJob(name: String, params: Map<String, Any?>?) {
    val json = JsonObject()
    try {
        json.addProperty("dsil", "js1z")
        json.addProperty("jo5q", name)
        json.addProperty("timestamp", TimeUtil.now())

        // Values pass through toString, so a null value is stored as the text null.
        params?.forEach { entry ->
            json.addProperty(entry.key, entry.value.toString())
        }

    } catch (th: Throwable) {
        th.printStackTrace()
    }
    Analytics.saveEvent(json)
}
