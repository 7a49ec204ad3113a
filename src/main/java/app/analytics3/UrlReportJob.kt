/*
 * Saves an smnu event with the name and a timestamp unless Analytics.blacklist holds the name;
 * same as urlIdReportJob without pol7.
 */
package app.analytics3

import com.google.gson.JsonObject
import com.time.TimeUtil

suspend fun urlReportJob(name: String) {
    if (Analytics.blacklist.contains(name)) return
    val json = JsonObject()
    try {
        json.addProperty("dsil", "smnu")
        json.addProperty("jo5q", name)
        json.addProperty("timestamp", TimeUtil.now())
    } catch (th: Throwable) {
        th.printStackTrace()
    }
    Analytics.saveEvent(json)
}
