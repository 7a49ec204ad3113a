/*
 * Handles the login screen's taps and its loading-dialog toggle, with the behaviour fixed by the
 * type given at construction. Both sign-in branches first check connectivity and only show a tip
 * when offline. Google sign-in builds a client and starts its sign-in activity for a result.
 * Facebook sign-in builds a helper once, keeps it on the activity's view model, and reuses it on
 * later taps; the helper's listener hands the account to LoginViewModel.startLogin.
 */
package app.login

import android.content.Intent
import app.auth.FacebookProfileTracker
import app.auth.GoogleSignInCallback
import app.auth.GoogleSignInHelper
import app.auth.facebookAccount
import app.billing.ScreenUtils
import app.billing.launchLog
import app.callback.FacebookLoginCallback
import app.ui.LoadingDialog
import app.net.NetworkState
import app.social.FacebookLoginHelper
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.Profile
import com.facebook.login.widget.LoginButton
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import np.NPFog

/**
 * Click and loading-state callbacks of the login screen; [type] selects the action:
 * back (0), Google sign-in (1), Facebook sign-in (2), otherwise show or hide the loading dialog.
 */
class LoginClickHandler(
    @JvmField val activity: LoginActivity,
    @JvmField val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(list: Any?): Unit {
        val activity = activity
        when (type) {
            0 -> {
                activity.onBackPressed()
                return
            }
            1 -> {
                val viewModel = activity.viewModel
                if (!NetworkState.isAvailable()) {
                    val tips = activity.getString(2131886906)
                    launchLog(tips)
                } else {
                    // This string is passed to requestIdToken below, where Google Sign-In expects
                    // the server client ID used to issue the ID token.
                    val id = activity.getString(NPFog.d(2103060920))
                    // A new helper and callback are created on every tap and stored on the view
                    // model, replacing any earlier helper.
                    val googleHelperCallback = GoogleSignInCallback(viewModel, activity)
                    val helper = GoogleSignInHelper()
                    helper.callback = googleHelperCallback
                    viewModel.googleHelper = helper
                    var googleSignInClient = helper.client
                    // With no client on the helper, one is built from the default sign-in options
                    // plus an ID token and email. An existing client has its access revoked before
                    // its sign-in intent is taken.
                    if (googleSignInClient == null) {
                        val options = GoogleSignInOptions.DEFAULT_SIGN_IN
                        val builder = GoogleSignInOptions.Builder(options)
                        val ifc = builder.requestIdToken(id ?: "").requestEmail()
                        val options2 = ifc.build()
                        googleSignInClient = GoogleSignIn.getClient(activity, options2)
                    } else {
                        googleSignInClient.revokeAccess()
                    }
                    var intent: Intent? = null
                    if (googleSignInClient != null) {
                        intent = googleSignInClient.signInIntent
                    }
                    // The sign-in result comes back to the activity under request code 1436, so
                    // its result handling must match this value.
                    activity.startActivityForResult(intent, 1436)
                    // onResult, when set, is called with true; for a LoginClickHandler whose type
                    // is outside 0–2, this shows the loading dialog.
                    val value = viewModel.onResult
                    if (value != null) {
                        value.invoke(true)
                    }
                }
                return
            }
            2 -> {
                val viewModel2 = activity.viewModel
                if (!NetworkState.isAvailable()) {
                    val tips2 = activity.getString(2131886906)
                    launchLog(tips2)
                } else {
                    val facebookHelper = viewModel2.facebookHelper
                    // Built only on the first tap, so the listener, lifecycle observer and profile
                    // tracker are registered once. 50 dp converted to pixels is used for both
                    // picture dimensions, and the tracker is started only if it is not already
                    // tracking.
                    if (facebookHelper == null) {
                        val px50 = with(ScreenUtils) { 50.dpToPx() }
                        val facebookHelper3 = FacebookLoginHelper()
                        // The account is forwarded with type 2, the same code this branch handles.
                        facebookHelper3.listener = { account -> viewModel2.startLogin(activity, 2, account) }
                        activity.lifecycle.addObserver(facebookHelper3)
                        facebookHelper3.callbackManager = CallbackManager.Factory.create()
                        facebookHelper3.pictureHeight = px50
                        facebookHelper3.pictureWidth = px50
                        val profileTracker = FacebookProfileTracker(px50, px50, facebookHelper3)
                        facebookHelper3.profileTracker = profileTracker
                        if (!profileTracker.isTracking) {
                            profileTracker.startTracking()
                        }
                        // This LoginButton is created in code and not added to any view here. It
                        // requests only public_profile and is clicked programmatically below to
                        // open the Facebook flow.
                        val button = LoginButton(activity)
                        facebookHelper3.loginButton = button
                        button.setPermissions("public_profile")
                        val callbackManager2 = facebookHelper3.callbackManager
                        if (callbackManager2 != null) {
                            // The login callback is registered on the button under the manager.
                            button.registerCallback(callbackManager2, FacebookLoginCallback(px50, px50, 2, facebookHelper3))
                        }
                        viewModel2.facebookHelper = facebookHelper3
                    }
                    val facebookHelper2 = viewModel2.facebookHelper
                    if (facebookHelper2 != null) {
                        // With a current access token its token and account ID are used to log in
                        // directly; otherwise the hidden button is clicked to start the Facebook flow.
                        val current = AccessToken.getCurrentAccessToken()
                        if (current != null) {
                            val authAccount2 = facebookAccount(current, Profile.getCurrentProfile(),
                                facebookHelper2.pictureWidth, facebookHelper2.pictureHeight)
                            facebookHelper2.startLogin(authAccount2)
                        } else {
                            facebookHelper2.loginButton?.performClick()
                        }
                    }
                }
                return
            }
            else -> {
                // The argument must be a Boolean in this branch: true shows the loading dialog and
                // false dismisses it.
                val isShowing = list as Boolean
                if (isShowing) {
                    // A dialog is created only when none is held, so repeated true calls don't
                    // stack dialogs. On false the reference is cleared so the next true creates a
                    // fresh one, and a false with no dialog shown only sets null.
                    if (activity.presenter == null) {
                        val loadingDialog = LoadingDialog()
                        activity.presenter = loadingDialog
                        loadingDialog.showSafely(activity.supportFragmentManager)
                    }
                } else {
                    activity.presenter?.dismissAllowingStateLoss()
                    activity.presenter = null
                }
                return
            }
        }
    }
}
