package app.social

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth.AuthAccount
import app.auth.FacebookProfileTracker
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton

/**
 * Facebook sign-in of the login screen: the hidden login button, its callback manager, and the
 * profile tracker that brings the name and picture ([pictureWidth] x [pictureHeight] px). The
 * account goes to [listener].
 */
class FacebookLoginHelper : DefaultLifecycleObserver {
    var listener: ((AuthAccount) -> Unit)? = null
    var callbackManager: CallbackManager? = null
    var pictureWidth = 0
    var pictureHeight = 0
    var profileTracker: FacebookProfileTracker? = null
    var loginButton: LoginButton? = null

    /** True after a login whose profile had not arrived yet; the tracker then hands the account on. */
    var waitingForProfile = false

    fun startLogin(account: AuthAccount) {
        waitingForProfile = false
        listener?.invoke(account)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        profileTracker?.stopTracking()
    }
}
