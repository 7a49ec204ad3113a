package app.auth

import app.login.LoginViewModel
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import signin.AccountInfo

/**
 * Result of the Google sign-in: the account's ID token goes to the program's server (account type
 * 1); a failed or cancelled sign-in hides the loading state.
 */
class GoogleSignInCallback(
    @JvmField val viewModel: LoginViewModel,
    @JvmField val activity: LoginActivity
) {
    fun onSuccess(info: AccountInfo) {
        val account = AuthAccount()
        account.token = info.idToken
        account.accountId = info.id
        account.name = info.displayName
        account.photoUrl = info.photoUrl
        account.email = info.email
        viewModel.startLogin(activity, 1, account)
    }

    fun onError(e: Exception) {
        e.printStackTrace()
        viewModel.onResult?.invoke(false)
    }
}
