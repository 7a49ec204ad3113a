/*
 * Keeps the login screen's sign-in helpers and result callback across taps. It starts the server
 * login for a third-party account by running a SignInCoroutine in viewModelScope, so the request
 * is cancelled when the view model is cleared.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.list.ActionRunner
import app.auth.AuthAccount
import app.auth.GoogleSignInHelper
import app.social.FacebookLoginHelper
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    
    var repository: ActionRunner? = null
    var onResult: LoginClickHandler? = null
    var googleHelper: GoogleSignInHelper? = null
    var facebookHelper: FacebookLoginHelper? = null

    fun startLogin(activity: LoginActivity, type: Int, authAccount: AuthAccount) {
        val coro = SignInCoroutine(
            this,
            type,
            authAccount,
            activity
        )

        viewModelScope.launch { coro.run() }
    }
}
