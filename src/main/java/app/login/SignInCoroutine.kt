package app.login

import app.download.list.SwitchLambda
import app.api.ApiClient
import app.api.OtherLoginRequest
import app.auth.AuthAccount
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Sends the third-party account to the login endpoint and collects the result
 * for [viewModel] and [activity].
 */
class SignInCoroutine(
    private val viewModel: LoginViewModel,
    private val accountType: Int,
    private val authAccount: AuthAccount,
    private val activity: LoginActivity
) {
    suspend fun run() {
        val type = accountType
        val account = authAccount
        val enterRequest =
            OtherLoginRequest(type, account.accountId, account.token, account.name, account.photoUrl)

        val dictsFlow =
            ApiClient.service()
                .loginWithOtherAccount(enterRequest)

        // The response flow is wrapped together with the same account and type before collection.
        val p_result = flow { dictsFlow.collect(EnterResponseCollector(this, account, type)) }
            .flowOn(Dispatchers.IO)

        // A failed request counts as a failed login.
        val subscriber = p_result.catch { emit(false) }
        val lambda =
            SwitchLambda(3, viewModel, activity)
        // The request chain only runs once collect starts here.
        subscriber.collect(lambda)
    }
}
