/*
 * Builds a session event from the index, both times as text with an _n2 suffix, the extras when
 * positive, a key from Analytics.randomKey and a timestamp, then saves it.
 */
package app.analytics3

import com.google.gson.JsonObject
import com.time.TimeUtil

suspend fun sessionReportJob(index: Int, firstTime: Long, lastTime: Long, firstExtra: Long, secondExtra: Long) {
    val json = JsonObject()
    try {
        json.addProperty("dsil", "session")
        json.addProperty("xis3", index)
        json.addProperty("tj8b", "${firstTime}_n2")
        json.addProperty("ornz", "${lastTime}_n2")
        // the optional values are only sent when positive
        if (firstExtra > 0) json.addProperty("pexs", firstExtra)
        if (secondExtra > 0) json.addProperty("eeqg", secondExtra)
        json.addProperty("fzbe", Analytics.randomKey())
        json.addProperty("timestamp", TimeUtil.now())
    } catch (th: Exception) {
        th.printStackTrace()
    }
    // Saved even if building threw, with whatever fields were added.
    Analytics.saveEvent(json)
}
