package app.auth

import com.google.android.gms.auth.api.signin.GoogleSignInClient

/** Google sign-in of the login screen: its client, and the callback that gets the account. */
class GoogleSignInHelper {
    lateinit var callback: GoogleSignInCallback
    var client: GoogleSignInClient? = null
}
