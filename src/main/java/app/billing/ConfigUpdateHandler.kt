/*
 * Handles Remote Config update callbacks for one of two hosts, picked by mode: 0 means a
 * FirebaseRemoteConfig, any other value means an h_2. In mode 0, an update that touches any key of
 * RemoteConfig.defaults activates the fetched values, and errors are dropped. In other modes,
 * updates are ignored and errors are passed to the host.
 */
package app.billing

import S8.h_2

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

import listeners.TaskCompletionListener

class ConfigUpdateHandler(
    val host: Any,
    val mode: Int,
) {

    fun onError(error: FirebaseRemoteConfigException) {
        when (mode) {
            0 -> {
                ConfigUpdateHandler::class.java.simpleName
            }
            else -> {
                // Realtime client: mark it disabled, then pass the error on to its listeners
                val client = host as h_2
                synchronized(client) {
                    client.d = true
                }
                client.g(error)
            }
        }
    }

    private fun onDiscard(update: ConfigUpdate) {}

    fun onConfigUpdate(update: ConfigUpdate) {
        when (mode) {
            0 -> {
                ConfigUpdateHandler::class.java.simpleName

                val updatedKeys = update.updatedKeys
                updatedKeys.toString()

                // Activate once if any of the known keys changed
                for (key in RemoteConfig.defaults.keys) {
                    if (!updatedKeys.contains(key)) continue

                    ConfigUpdateHandler::class.java.simpleName

                    val cfg = host as FirebaseRemoteConfig
                    cfg.activate().addOnCompleteListener(TaskCompletionListener(3))
                    // Break after the first match, so an update that changes several known keys
                    // still activates only once.
                    break
                }
            }
            else -> return
        }
    }
}
