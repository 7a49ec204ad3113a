package app.token

import app.notify.ScriptInjector

/** A new push token from FirebaseCMService. */
object FcmTokenHolder {
    @JvmStatic
    fun update(token: String) = ScriptInjector.saveToken(token)
}
