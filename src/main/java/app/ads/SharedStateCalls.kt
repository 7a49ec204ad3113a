package app.ads

import androidx.fragment.app.FragmentManager
import app.auth.AuthAccount
import app.login.LoginViewModel
import app.ui.BottomSheetBindingFragment
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity

/** The signed-in account goes to the view model's login. */
fun LoginViewModel.onAuthorized(activity: LoginActivity, type: Int, authAccount: AuthAccount) =
    startLogin(activity, type, authAccount)

/** Shows the sheet the way its base class does. */
fun BottomSheetBindingFragment<*>.show(manager: FragmentManager) = showSafely(manager)
