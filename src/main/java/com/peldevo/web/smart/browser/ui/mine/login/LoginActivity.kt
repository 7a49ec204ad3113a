/*
 * Shows the login screen and passes Google and Facebook sign-in results back to the view model.
 * inflateBinding looks up each required child of the inflated layout in a fixed order. It either
 * builds a LoginBinding or throws, naming the first missing view. onCreateCustom styles the screen
 * and binds the back, Google and Facebook rows to LoginClickHandler instances that differ only by
 * index. It also gives the view model a result callback and a repository runner. onActivityResult
 * turns a returned Google account into an AccountInfo for the Google helper's callback, and it
 * forwards every result to the Facebook callback manager when one exists.
 */
package com.peldevo.web.smart.browser.ui.mine.login

import android.view.View
import app.download.list.ActionRunner
import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseActivity
import app.ui.LoadingDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import databinding.LoginBinding
import display.WindowUtils
import app.analytics3.Analytics
import app.ext.setOnClick
import app.login.LoginClickHandler
import app.login.LoginViewModel
import np.NPFog
import signin.AccountInfo

class LoginActivity : BaseActivity<LoginBinding>() {

    var presenter: LoadingDialog? = null
    /**
     * Created lazily and scoped to this activity by viewModels. onActivityResult reads its
     * googleHelper and facebookHelper, and skips each sign-in path whose helper is still null.
     */
    val viewModel by viewModels<LoginViewModel>()

    override fun inflateBinding(): LoginBinding {
        val view = layoutInflater.inflate(2131558443, null, false)
        // Holds the ID of the view being looked up and is updated before each lookup, so the
        // exception at the end names the first view that was missing.
        var id = 2131363114
        val ivBack = ViewBindings.findChildViewById<View>(view, 2131363114) as AppCompatImageView?
        if (ivBack != null) {
            id = 2131363373
            val llTitle = ViewBindings.findChildViewById<View>(view, 2131363373) as LinearLayout?
            if (llTitle != null) {
                // The root is cast only after the back and title lookups succeed, and a layout
                // whose root is not a ConstraintLayout fails here with a ClassCastException.
                val root = view as ConstraintLayout
                id = 2131363766
                val rlLoginFb = ViewBindings.findChildViewById<View>(view, 2131363766) as RelativeLayout?
                if (rlLoginFb != null) {
                    id = 2131363767
                    val rlLoginGoogle = ViewBindings.findChildViewById<View>(view, 2131363767) as RelativeLayout?
                    if (rlLoginGoogle != null) {
                        id = 2131364149
                        val tvTitle = ViewBindings.findChildViewById<View>(view, 2131364149) as TextView?
                        if (tvTitle != null) {
                            return LoginBinding(root, ivBack, llTitle, rlLoginFb, rlLoginGoogle, tvTitle)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {

    }

    /**
     * Opts out of the base class's top padding, because the status-bar offset is instead applied
     * to the title row as a margin in onCreateCustom.
     */
    override fun isTopPaddingEnabled(): Boolean {
        return false
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logEvent2("Login_view_page")
        WindowUtils.setStatusBarColor(this, getColor(NPFog.d(2102274245)))
        (binding as LoginBinding).llTitle.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = WindowUtils.getStatusBarHeight()
            // Assigning layoutParams back, rather than only changing the margin field, makes the
            // view request a new layout so the new margin takes effect.
            layoutParams = lp
        }
        (binding as LoginBinding).tvTitle.text = getString(NPFog.d(2103060548), getString(NPFog.d(2103060576)))
        (binding as LoginBinding).ivBack.setOnClick(LoginClickHandler(this, 0))
        (binding as LoginBinding).rlLoginGoogle.setOnClick(LoginClickHandler(this, 1))
        (binding as LoginBinding).rlLoginFb.setOnClick(LoginClickHandler(this, 2))

        // This callback is invoked with false below when Google returns no account.
        viewModel.onResult = LoginClickHandler(this, 3)
        viewModel.repository = ActionRunner(this, 8)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.googleHelper?.let { helper ->
            val callback = helper.callback
            // request code of the Google sign-in intent
            if (requestCode == 1436) {
                try {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    // getResult throws ApiException when sign-in failed or was cancelled, and the
                    // first catch sends that to callback.onError.
                    val account = task.getResult(ApiException::class.java)
                    // A null account is reported through the view model's onResult with false, not
                    // through onError.
                    if (account != null) {
                        val photoUrl = account.photoUrl
                        // An empty Uri is treated like a missing photo, so AccountInfo.photoUrl is
                        // null in both cases.
                        val photo = if (photoUrl != null && Uri.EMPTY != photoUrl) photoUrl.toString() else null
                        val info = AccountInfo()
                        info.idToken = account.idToken
                        info.id = account.id
                        info.email = account.email
                        info.displayName = account.displayName
                        info.photoUrl = photo
                        callback.onSuccess(info)
                    } else {
                        (callback.viewModel as LoginViewModel).onResult?.invoke(false)
                    }
                } catch (e: ApiException) {
                    callback.onError(e)
                } catch (e: Exception) {
                    // Any other exception also goes to onError, so no failure from the Google
                    // branch escapes onActivityResult.
                    callback.onError(e)
                }
            }
        }
        // This runs for every request code, including the Google one above, but only when the view
        // model has a Facebook helper with a callback manager.
        viewModel.facebookHelper?.callbackManager?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }
}
