package app.auth

import com.facebook.AccessToken
import com.facebook.Profile
import com.facebook.ProfileTracker
import app.social.FacebookLoginHelper

/** Hands the signed-in account on when its profile arrives after the login. */
class FacebookProfileTracker(
    private val pictureWidth: Int,
    private val pictureHeight: Int,
    private val helper: FacebookLoginHelper
) : ProfileTracker() {
    override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
        val token = AccessToken.getCurrentAccessToken()
        if (helper.waitingForProfile && token != null && currentProfile != null) {
            helper.startLogin(facebookAccount(token, currentProfile, pictureWidth, pictureHeight))
        }
    }
}

/** The account of a Facebook token, with the name and picture of its profile when known. */
fun facebookAccount(token: AccessToken, profile: Profile?, pictureWidth: Int, pictureHeight: Int): AuthAccount {
    val account = AuthAccount()
    account.token = token.token
    account.accountId = token.userId
    if (profile != null) {
        account.name = profile.name
        account.photoUrl = profile.getProfilePictureUri(pictureWidth, pictureHeight)?.toString()
    }
    return account
}
