/*
 * Fetches remote ad settings for a snapshot built by AdConfigManager, then applies and persists
 * each of three sections to MmkvStore. A section is applied only when its key field (placementId,
 * locale or label) differs from the manager's current copy. Every exit path resets requesting to
 * false, including a null response or any thrown error. After that, queued requests may be
 * replayed and the listener told about locale or waterfall changes.
 */
package app.ads3

import android.content.Context
import app.device.DeviceInfo
import app.tasks.TaskQueue
import kotlinx.coroutines.launch

class ConfigSyncJob(
    private val adManager: AdConfigManager,
    private val context: Context,
    private val forceRefresh: Boolean,
    private val listener: AppConfigLoader?
) {
    suspend fun run() {
        try {
            val today = AdConfigManager.buildSnapshot(adManager)

            val response = adManager.api?.fetch(today)
            if (response == null) {
                adManager.requesting.set(false)
                return
            }

            val now = System.currentTimeMillis()
            try {
                // The fetch time is stored under data2; a missing cache or a failed write is
                // ignored, so the rest of the sync still runs.
                MmkvStore.getCache()!!.encode("data2", now)
            } catch (e: Exception) { }

            val adConfigChanged = response.adSettings?.frequency?.placementId != adManager.configId
            if (adConfigChanged) {
                val jsonConfig = JsonConfig(0)
                jsonConfig.wids = response.adSettings?.frequency
                val parsedConfig = adManager.parseResponse(jsonConfig)

                adManager.applyConfig(parsedConfig)
                // The device id is loaded only when it is empty, then saved under data1 next to
                // the config JSON stored under data0.
                if (DeviceInfo.deviceId.isEmpty()) {
                    DeviceInfo.loadDeviceId(context)
                }

                MmkvStore.putString("data1", DeviceInfo.deviceId)

                MmkvStore.putString("data0", GsonHolder.GSON.toJson(jsonConfig))
            }

            val localeChanged = response.adSettings?.floor?.locale != adManager.config?.locale
            if (localeChanged) {
                adManager.config = response.adSettings?.floor
                val json = GsonHolder.GSON.toJson(adManager.config)
                MmkvStore.putString("data13", json)
            }

            val waterfallChanged = response.adSettings?.waterfall?.label != adManager.localSettings?.label
            if (waterfallChanged) {
                adManager.localSettings = response.adSettings?.waterfall
                val json = GsonHolder.GSON.toJson(adManager.localSettings)
                MmkvStore.putString("data14", json)
            }

            adManager.requesting.set(false)

            // With forceRefresh set, pending requests are polled one by one and re-enqueued on
            // each adapter's TaskQueue until the queue is empty.
            if (forceRefresh) {
                while (true) {
                    val next = adManager.pendingRequests.poll() ?: break
                    (next.adapter.target as TaskQueue).enqueueTask(next.enabled, next.config)
                }
            }

            // The locale change runs AdConfigTask in a coroutine on qb.f0_2.n, while the waterfall
            // change reaches the listener directly within this call.
            if (localeChanged && listener != null) {
                val appConfig = adManager.config
                qb.f0_2.n.launch {
                    AdConfigTask(listener.application, appConfig, 1).run()
                }
            }

            if (waterfallChanged && listener != null) {
                listener.applyConfig(adManager.localSettings)
            }
        } catch (e: Throwable) {
            adManager.requesting.set(false)
        }
    }
}
