package app.login

import app.download.list.SwitchLambda
import app.api.ApiClient
import app.api.OtherLoginRequest
import app.auth.AuthAccount
import app.flows.FlowErrorHandler
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import qb.Q_2
import tb.I_2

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
        val p_result = I_2.h(
            BillingCallback(dictsFlow, account, type),
            Q_2.c
        )

        // Errors from collection are routed to a handler bound to viewModel.
        val mainScope = FlowErrorHandler(viewModel, null, 1)
        val subscriber = tb.s_2(p_result, mainScope)
        val lambda =
            SwitchLambda(3, viewModel, activity)
        // The request chain only runs once b starts collection here.
        subscriber.b(lambda)
    }
}
