package app.callback

import app.auth.facebookAccount
import app.social.FacebookLoginHelper
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginResult

/**
 * Result of the Facebook login button: the account goes on at once when the profile is known,
 * else when the profile tracker brings it. A cancelled or failed login changes nothing.
 */
class FacebookLoginCallback(
    private val pictureWidth: Int,
    private val pictureHeight: Int,
    private val accountType: Int,
    private val helper: FacebookLoginHelper
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        val profile = Profile.getCurrentProfile()
        if (profile == null) {
            helper.waitingForProfile = true
            return
        }
        helper.startLogin(facebookAccount(result.accessToken, profile, pictureWidth, pictureHeight))
    }

    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
        error.printStackTrace()
    }
}
