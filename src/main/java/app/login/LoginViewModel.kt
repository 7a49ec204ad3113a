package app.login

import androidx.lifecycle.Z_2
import androidx.lifecycle.e0_2
import app.download.list.ActionRunner
import app.auth.AuthAccount
import app.auth.GoogleSignInHelper
import app.social.FacebookLoginHelper
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import qb.H_2

class LoginViewModel : e0_2() {
    
    var repository: ActionRunner? = null
    var onResult: LoginClickHandler? = null
    var googleHelper: GoogleSignInHelper? = null
    var facebookHelper: FacebookLoginHelper? = null

    /**
     * Each call launches its own coroutine; calls made while a login is running are not merged or
     * skipped.
     */
    fun startLogin(activity: LoginActivity, type: Int, authAccount: AuthAccount) {
        val coro = SignInCoroutine(
            this,
            type,
            authAccount,
            activity
        )

        val viewModelScope = Z_2.h(this)
        H_2.w(viewModelScope, vb.n_2.a, null, { coro.run() }, 2)
    }
}
