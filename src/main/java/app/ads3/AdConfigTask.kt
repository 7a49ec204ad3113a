package app.ads3

import android.app.Application

/** A step ConfigSyncJob launches when the config's floor section changed: kind 1 starts the ad SDK bridge with it (initSdk). */
class AdConfigTask(private val application: Application, private val config: ConfigResponse2?, private val kind: Int) {
    suspend fun run() {
        initSdk(application, config ?: return)
    }
}
