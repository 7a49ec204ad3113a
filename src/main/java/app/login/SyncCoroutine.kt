package app.login

import app.api.ApiClient
import app.download.list.SwitchLambda
import app.sync.SyncManager
import app.util.TextUtils2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Unregisters the account: signs out at the server, and on its success clears the account's local
 * data ([SwitchLambda] state 4) and runs [onDone]. A failure only hides the loading dialog.
 */
class SyncCoroutine(private val onDone: SyncDialogHandler) {
    suspend fun run() {
        val id = Ref.LongRef()
        id.element = SyncManager.enterRespId
        val response = ApiClient.service().logout(TextUtils2.buildParams())
        flow<Any?> { response.collect(SwitchLambda(4, this, id)) }
            .flowOn(Dispatchers.IO)
            .catch { emit(false) }
            .collect { cleared ->
                if (cleared == true) {
                    onDone.invoke()
                } else {
                    onDone.activity.presenter?.dismissAllowingStateLoss()
                }
            }
    }
}
