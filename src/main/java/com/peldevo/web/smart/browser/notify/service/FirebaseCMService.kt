/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is logged as an analytics
 * event. Each new registration token is stored in Prefs, published to FcmTokenHolder and handed to
 * AppsFlyer as its uninstall-tracking token. The companion keeps a nullable Job and a main-thread
 * coroutine scope backed by a SupervisorJob, so a failing child does not cancel its siblings.
 */
package com.peldevo.web.smart.browser.notify.service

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
        // The message's data map (its developer-defined payload keys) is read; nothing is shown.
        remoteMessage.data.toString()
    }

    override fun onNewToken(token: String) {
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
