/*
 * Holds the Remote Config keys with their defaults, copies fetched values into Prefs, and turns
 * the stored fly_Gao_Config string into a cached AdPositionConfig. applyRemoteValues is the write
 * path: after a successful fetch it stores each key, then reloads the config. loadConfig and
 * isFeatureDisabled read, and give nothing until initialized is set.
 */
package app.billing

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import app.crash.ErrorReporter

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

object RemoteConfig {

    /**
     * ConfigUpdateHandler activates new values only when one of these keys changes.
     */
    val defaults: Map<String, Any> = mapOf(
        "fly_dailylucky_url" to "https://www.horoscope.com/us/index.aspx",
        "fly_First_open_ad" to 0,
        "fly_ggao_time" to 40L,
        "Shorts_On" to 0,
        "fly_Gao_Config" to "",
        "fly_Applist_On" to 0,
        "fly_Open_ad_vs" to 0,
    )

    val initialized = AtomicBoolean(false)

    var lastFetchMillis: Long = 0
    var cachedConfig: AdPositionConfig? = null

    /**
     * True unless the parsed settings map the key to exactly 1. A missing key, any other value, or
     * an unavailable config all count as disabled.
     */
    fun isFeatureDisabled(key: String): Boolean {
        val configMap = loadConfig()?.settings
        val value = configMap?.get(key)
        return value != 1
    }

    fun loadConfig(): AdPositionConfig? {
        if (!initialized.get()) return null

        // Reuse the parsed config for up to 5 minutes
        if (cachedConfig != null) {
            val now = System.currentTimeMillis()
            val elapsedMs = now - lastFetchMillis
            // For example, 2 minutes after the timestamp the cache is returned. After 6 minutes
            // the timestamp moves to now and the string is parsed again. The timestamp is only
            // touched while a cached config exists.
            if (elapsedMs in 1L until 300_000L) {
                return cachedConfig
            } else {
                lastFetchMillis = now
            }
        }

        val raw = Prefs.getString("fly_Gao_Config", "") ?: return null.also { cachedConfig = null }
        if (raw.isEmpty()) {
            cachedConfig = null
            return null
        }

        val inflate = AesDecryptor.decrypt(raw.toString())
        if (inflate.isNullOrEmpty()) {
            cachedConfig = null
            return null
        }

        // Expects an object with a string id and a settings object of integer values. A missing
        // field or a non-integer value throws and is reported, and the previous cachedConfig is
        // then returned.
        try {
            val parsed = AdPositionConfig(null, HashMap())
            val json = JSONObject(inflate)

            parsed.id = json.getString("id")

            val jsonMap = json.getJSONObject("settings")
            val keys = jsonMap.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                parsed.settings?.set(key, jsonMap.getInt(key))
            }

            cachedConfig = AdPositionConfig(parsed.id, parsed.settings)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }

        cachedConfig.toString()
        return cachedConfig
    }

    fun applyRemoteValues(task: Task<Boolean>) {
        if (!task.isSuccessful) return

        val updated = task.result

        // Each value is read as a string and converted where needed. An unparsable number falls
        // back to its default, e.g. fly_ggao_time "abc" is stored as 40.
        Prefs.put(
            FirebaseRemoteConfig
                .getInstance()
                .getString("fly_dailylucky_url"),
            "fly_dailylucky_url"
        )
        Prefs.put(
            FirebaseRemoteConfig
                .getInstance()
                .getString("fly_First_open_ad")
                .toIntOrNull() ?: 0,
            "fly_First_open_ad"
        )
        Prefs.put(
            FirebaseRemoteConfig
                .getInstance()
                .getString("fly_ggao_time")
                .toLongOrNull() ?: 40L,
            "fly_ggao_time"
        )
        Prefs.put(
            FirebaseRemoteConfig
                .getInstance()
                .getString("Shorts_On")
                .toIntOrNull() ?: 0,
            "Shorts_On"
        )
        Prefs.put(
            FirebaseRemoteConfig
                .getInstance()
                .getString("fly_Gao_Config"),
            "fly_Gao_Config"
        )
        Prefs.put(
            FirebaseRemoteConfig
                .getInstance()
                .getString("fly_Open_ad_vs")
                .toIntOrNull() ?: 0,
            "fly_Open_ad_vs"
        )
        Prefs.put(
            FirebaseRemoteConfig
                .getInstance()
                .getString("fly_Applist_On")
                .toIntOrNull() ?: 0,
            "fly_Applist_On"
        )

        // Within five minutes of the last parse, the cached config is kept rather than re-read.
        loadConfig()
    }
}
