/*
 * Saves an interact_launch event when the stored last-report time is over 10800000 ms old; a
 * missing key reads as 0, so the first call reports.
 */
package app.analytics3

import app.billing.Prefs
import com.google.gson.JsonObject
import com.time.TimeUtil

suspend fun interactLaunchJob() {
    // reported at most once every three hours
    if (System.currentTimeMillis() - Prefs.getLong("KEY_LAST_REPORT_INTERACT_LAUNCH", 0L) > 10800000) {
        // The time is stored before the event is built, so a failed save still waits out the
        // interval.
        Prefs.putValue(System.currentTimeMillis(), "KEY_LAST_REPORT_INTERACT_LAUNCH")
        val json = JsonObject()
        try {
            json.addProperty("dsil", "interact_launch")
            json.addProperty("timestamp", TimeUtil.now())
            Analytics.saveEvent(json)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
