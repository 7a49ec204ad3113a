package com.peldevo.web.smart.browser.notify.service

import androidx.collection.ArrayMap
import app.analytics3.Analytics
import app.billing.Prefs
import app.token.FcmTokenHolder
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class FirebaseCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Analytics.logEvent2("fcm_receive")
        // Only string values under keys other than the google. and gcm. prefixes and the from,
        // message_type and collapse_key entries are copied; values of any other type are skipped.
        if (remoteMessage != null) {
            // Build the data map lazily from the developer-defined payload keys
            if (remoteMessage.data == null) {
                val data = ArrayMap<String, String>(0)
                val bundle = remoteMessage.bundle
                for (key in bundle.keySet()) {
                    val value = bundle[key]
                    if (value is String) {
                        if (!key.startsWith("google.")
                            && !key.startsWith("gcm.")
                            && key != "from"
                            && key != "message_type"
                            && key != "collapse_key"
                        ) {
                            data[key] = value
                        }
                    }
                }
                remoteMessage.data = data
            }

            remoteMessage.data?.toString()
        }
    }

    override fun onNewToken(token: String) {
        // The token is stored first, so it stays saved even if one of the later updates throws.
        Prefs.putValue(token, "NEED_UP_FCM_TOKEN")
        FcmTokenHolder.update(token)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }

    companion object {
        @JvmField
        var cacheHolder: Job? = null

        @JvmField
        val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
}
