package app.push

import app.api.UserInfo
import app.billing.AppHelper
import app.billing.Prefs
import app.notify.ScriptInjector
import app.storage.StoragePaths

/**
 * Uploads [token] when notifications are allowed and it differs from the stored one;
 * uploads an empty token when notifications are not allowed and a token is known.
 */
suspend fun cmTokenCheckCoroutine(token: String) {
    val enterData = Prefs.getObject(UserInfo::class.java, "ENTER_RESP_MODEL")
    val userToken = enterData?.userToken ?: ""
    // Nothing is uploaded without a user token in the stored "ENTER_RESP_MODEL".
    if (userToken.isEmpty()) return

    val storedToken = Prefs.getString(StoragePaths.fcmTokenKey, "")
    val fcmToken = Prefs.getObject(UserInfo::class.java, "ENTER_RESP_MODEL")?.user?.fcmToken.orEmpty()
    val hasNotificationPermission = AppHelper.checkNotificationPermission(true)

    // With no known token, denied permission uploads nothing. Otherwise denied permission uploads
    // "" to clear it.
    if (fcmToken.isEmpty() && storedToken.isNullOrEmpty()) {
        if (hasNotificationPermission) {
            // An unchanged token is not uploaded again.
            if (storedToken == token) return
            ScriptInjector.uploadToken(token)
        }
    } else if (hasNotificationPermission) {
        if (storedToken == token) return
        ScriptInjector.uploadToken(token)
    } else {
        ScriptInjector.uploadToken("")
    }
}
