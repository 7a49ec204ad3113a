/*
 * Saves a launch event when the time under KEY_LAST_REPORT_LAUNCH is over 10800000 ms old; a
 * missing key reads as 0, so the first call reports.
 */
package app.analytics3

import app.billing.Prefs
import com.google.gson.JsonObject
import com.time.TimeUtil

suspend fun launchJob() {
    // reported at most once every three hours
    if (System.currentTimeMillis() - Prefs.getLong("KEY_LAST_REPORT_LAUNCH", 0L) > 10800000) {
        Prefs.putValue(System.currentTimeMillis(), "KEY_LAST_REPORT_LAUNCH")
        val json = JsonObject()
        try {
            json.addProperty("dsil", "launch")
            json.addProperty("timestamp", TimeUtil.now())
            Analytics.saveEvent(json)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
