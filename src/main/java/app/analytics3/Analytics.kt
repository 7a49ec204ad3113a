package app.analytics3

import android.content.Context
import android.content.ContextWrapper
import app.adapters.ActionDispatcher
import app.adapters.ReportData
import app.billing.Prefs
import app.billing.ScreenUtils
import app.network.ApiResult
import com.appsflyer.AppsFlyerLib
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.room.util.performBlocking
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.time.TimeUtil
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The program's own event log. Each event is a JsonObject (`dsil` the event name, `timestamp`,
 * the other keys its values), queued in the `reportdata` table and posted to the server in
 * batches by [flushReportsJob]: after start-up ([delayedInitJob]), when an activity closes
 * ([scheduleUpload]) and every 60 s ([RetentionTracker.init]).
 */
object Analytics {
    @JvmField val instance: Analytics = this

    /** Guards the queue: reading, marking and deleting reported entries. */
    @JvmField val lock = Any()

    /** True while a batch is being posted; the batch's callback clears it. */
    @JvmField @Volatile var uploading = false

    /** Whether the server has taken the registration report; null until read from Prefs. */
    @JvmField @Volatile var registerReported: Boolean? = null

    @JvmField @Volatile var showTutorial = false

    /** Page names whose url reports are not sent. */
    @JvmField val blacklist = HashSet<String>()

    @JvmField val executorScheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField @Volatile var scheduledExecutorService: ScheduledFuture<*>? = null

    /** The event names of the show and click reports of pushes, the toolbar and the ads. */
    @JvmField val config = AnalyticsConfig()

    @JvmField val pushTracker = PushTracker()

    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }

    @JvmStatic fun getInstance(): Analytics = this

    /** The switch the TopOn ad loaders turn off before a load; nothing here reads it. */
    @JvmField @Volatile var enabled = true

    @JvmStatic fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic fun getConfig(): AnalyticsConfig = config

    @JvmStatic @JvmOverloads
    fun logEvent(name: String, value: String? = null) {
        val json = JsonObject()
        json.addProperty("dsil", name)
        json.addProperty("timestamp", TimeUtil.now())
        if (value != null) json.addProperty("value", value)
        saveEvent(json)
    }

    @JvmStatic fun logEventWithArg(name: String, value: String?) = logEvent(name, value)
    @JvmStatic fun logEventWithValue(name: String, value: String?) = logEvent(name, value)
    @JvmStatic fun logEvent2(name: String) = logEvent(name)
    @JvmStatic fun log(name: String) = logEvent(name)
    @JvmStatic fun event(name: String) = logEvent(name)
    @JvmStatic fun report(name: String) = logEvent(name)
    @JvmStatic fun logNativeShow(name: String) = logEvent(name)
    @JvmStatic fun postReport(name: String, value: String?) = logEvent(name, value)
    @JvmStatic @JvmOverloads fun track(name: String, value: String? = null) = logEvent(name, value)

    /** An event given as an object: its `event` key names it, the other keys are its values. */
    @JvmStatic
    fun logJsonEvent(params: JsonObject) {
        val json = params.deepCopy()
        json.addProperty("dsil", params.get("event")?.asString ?: "event")
        json.addProperty("timestamp", TimeUtil.now())
        saveEvent(json)
    }

    @JvmStatic fun trackParams(params: JsonObject) = logJsonEvent(params)

    /** Logs [name] once per install; [bit] is its flag in the stored mask. */
    @JvmStatic
    fun logOnce(bit: Int, name: String) {
        val mask = Prefs.getInt("KEY_LOGGED_ONCE", 0)
        if (mask and (1 shl bit) != 0) return
        Prefs.put(mask or (1 shl bit), "KEY_LOGGED_ONCE")
        logEvent(name)
    }

    @JvmStatic fun reportCounted(bit: Int, name: String) = logOnce(bit, name)

    /** An event with values, sent to AppsFlyer as well as queued for the own server. */
    @JvmStatic
    fun reportWithParams(context: Context, name: String, params: Map<String, Any?>) {
        AppsFlyerLib.getInstance().logEvent(context, name, params)
        val json = JsonObject()
        json.addProperty("dsil", name)
        json.addProperty("timestamp", TimeUtil.now())
        params.forEach { (key, value) -> json.addProperty(key, value?.toString()) }
        saveEvent(json)
    }

    /** Queues [json] in the reportdata table with status 0 (not yet posted). */
    @JvmStatic
    fun saveEvent(json: JsonObject) {
        val entry = ReportData()
        entry.event = json.toString()
        entry.status = 0
        try {
            synchronized(lock) {
                val dao = BrowserDB.getInstance().reportDao()
                performBlocking(dao.db as BrowserDB_Impl, false, true, ActionDispatcher(1, dao, entry))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /** A key for one session's report. */
    @JvmStatic fun randomKey(): String = UUID.randomUUID().toString().replace("-", "")

    /** First launch: the install and retention tracking, [onInit] and the upload schedule. */
    @JvmStatic
    fun initAnalytics(context: ContextWrapper, onInit: () -> Any?) {
        RetentionTracker.init(context, onInit)
    }

    /** Posts the queued events a few seconds from now, unless a post is running. */
    @JvmStatic
    fun scheduleUpload() {
        if (registerReported == null) registerReported = Prefs.getBoolean("KEY_REGIST_REPORTED", false)
        ScreenUtils.scope.launch { delayedInitJob {} }
    }

    @JvmStatic fun reportPending() = scheduleUpload()

    @JvmStatic fun onRegisterReported() = scheduleUpload()

    /**
     * The registration report, posted in the background (its first caller is an activity's
     * creation): the server takes [events] with the registration; once it answers OK, the queued
     * events are posted from then on.
     */
    @JvmStatic
    fun uploadEvents(events: JsonArray, callback: (ApiResult) -> Any?) = ScreenUtils.scope.launch {
        postData(events) { result ->
            if (result.code < 300) {
                registerReported = true
                Prefs.put(true, "KEY_REGIST_REPORTED")
                onRegisterReported()
            }
            callback(result)
        }
    }

    /** Posts [events] to the server and hands its answer to [callback]; codes of 300 and above are failures. */
    @JvmStatic
    fun postData(events: JsonArray, callback: (ApiResult) -> Any?) {
        val url = System.getProperty("api.base.url", "https://api.service.example") + "/api-v2/event/upload"
        val request = Request.Builder().url(url)
            .post(events.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        val result = try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                val code = if (!response.isSuccessful || body.isNullOrEmpty()) {
                    response.code.coerceAtLeast(300)
                } else {
                    // The server's envelope: code 0 is OK, any other is a refusal.
                    val envelope = JsonParser.parseString(body).asJsonObject
                    if (envelope.get("code")?.asInt == 0) response.code else 400
                }
                ApiResult(code, body)
            }
        } catch (e: Exception) {
            // No answer (no network, timeout) counts as a failed post.
            ApiResult(600, e.toString())
        }
        callback(result)
    }

    /** Reports that notifications are allowed (at most once a day, see AppHelper). */
    class PushTracker {
        fun reportEnabled() = logEvent("Kib_push_enabled")
    }

    /** Events that the settings screen sends under the constant's name (plus a suffix where it adds one). */
    enum class Event { ME_PG_Search_Engine_SWITCH_N_RETURN, ME_PG_Search_Engine_POPUP_ENTER_ME, ANALYTICS__MET_DEFAULT_CLICK }
    @JvmField val ME_PG_Search_Engine_SWITCH_N_RETURN = Event.ME_PG_Search_Engine_SWITCH_N_RETURN
    @JvmField val ME_PG_Search_Engine_POPUP_ENTER_ME = Event.ME_PG_Search_Engine_POPUP_ENTER_ME
    @JvmField val ANALYTICS__MET_DEFAULT_CLICK = Event.ANALYTICS__MET_DEFAULT_CLICK
}
