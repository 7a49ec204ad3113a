package app.adapters

import app.analytics3.Analytics
import app.analytics3.AnalyticsConfig
import com.google.gson.JsonObject
import com.time.TimeUtil

/** The id reports of pushes and of the toolbar notification, and events with values. */
object HttpSessionHolder {
    /** The bound session service, the messages queued for it while unbound, and the context its queue is sent on. */
    @JvmField var client: android.os.Messenger? = null
    @JvmField val request: Any = java.util.concurrent.LinkedBlockingDeque<Any?>()
    @JvmField val database: Any = kotlinx.coroutines.Dispatchers.Main

    /** A push of kind [id] was tapped. */
    @JvmStatic fun reportStartById(config: AnalyticsConfig, id: String) = config.pushEvents.reportClick(id)

    /** A push of kind [id] was shown. */
    @JvmStatic fun reportStopById(config: AnalyticsConfig, id: String) = config.pushEvents.reportShow(id)

    /** A button [id] of the toolbar notification was tapped. */
    @JvmStatic fun reportEventById(config: AnalyticsConfig, id: String) = config.toolbarEvents.reportClick(id)

    /** Queues the event [name] with [params] as its values. */
    @JvmStatic
    fun postEvent(name: String, params: Map<String, Any?>) {
        val json = JsonObject()
        json.addProperty("dsil", name)
        json.addProperty("timestamp", TimeUtil.now())
        params.forEach { (key, value) -> json.addProperty(key, value?.toString()) }
        Analytics.saveEvent(json)
    }
}
