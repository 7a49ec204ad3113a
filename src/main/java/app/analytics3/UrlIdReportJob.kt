/*
 * Saves an smnu event with the name, a timestamp and the id under pol7, unless Analytics.blacklist
 * contains the name.
 */
package app.analytics3

import com.google.gson.JsonObject
import com.time.TimeUtil

suspend fun urlIdReportJob(name: String, id: String) {
    if (Analytics.blacklist.contains(name)) return
    val json = JsonObject()
    try {
        json.addProperty("dsil", "smnu")
        json.addProperty("jo5q", name)
        json.addProperty("timestamp", TimeUtil.now())
        json.addProperty("pol7", id)
    } catch (th: Throwable) {
        th.printStackTrace()
    }
    Analytics.saveEvent(json)
}
