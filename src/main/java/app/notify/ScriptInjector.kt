package app.notify

import app.api.ApiClient
import app.api.FcmTokenRequest
import app.billing.ScreenUtils
import app.push.cmTokenCheckCoroutine
import app.task.ResultHandler
import kotlinx.coroutines.launch

/** The push token's way to the program's server. */
object ScriptInjector {
    /** A token fetched from Firebase: uploaded when it differs from the one the server has. */
    @JvmStatic
    fun saveToken(token: String) {
        ScreenUtils.scope.launch { cmTokenCheckCoroutine(token) }
    }

    /** Sends [token] to the server; on success it is stored as the server's and no longer pending. */
    @JvmStatic
    suspend fun uploadToken(token: String) {
        ApiClient.service().registerFcmToken(FcmTokenRequest(token)).collect(ResultHandler(token, 10))
    }

    @JvmStatic
    suspend fun uploadFcmToken(token: String) = uploadToken(token)
}
