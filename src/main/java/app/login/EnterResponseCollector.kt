package app.login

import app.api.ApiResponse
import app.api.UserInfo as UserInfoResult
import app.auth.AuthAccount
import app.billing.Prefs
import app.sync.UserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that post-processes the login response before passing a result on:
 *
 * • Checks for `code == 0` and non-null `data`.
 * • Stamps third-party account info from [authAccount] into the current user as
 * photo, name, account ID, token and email.
 * • Sets the account login type ([accountType]).
 * • Saves the response snapshot via `Prefs.saveObj` under `ENTER_RESP_MODEL`.
 * • Emits `true` if the above conditions succeeded; `false` otherwise.
 */
class EnterResponseCollector(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val authAccount: AuthAccount,
    @JvmField val accountType: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val result = value as ApiResponse<*>
        var ok = false
        // ok becomes true whenever code is 0 and data is non-null, whether or not a snapshot is
        // saved.
        if (result.code == 0 && result.data != null) {
            val userInfoResult = result.data as UserInfoResult?
            if (userInfoResult != null) {
                // A missing user is created so the third-party fields always have a target.
                if (userInfoResult.user == null) {
                    userInfoResult.user = UserInfo()
                }
                userInfoResult.user?.let { user ->
                    val info = authAccount
                    val photo = info.photoUrl ?: ""
                    user.thirdAccountPhoto = photo
                    // Missing photo becomes "" and missing name becomes "King User".
                    val name = info.name ?: "King User"
                    user.thirdAccountName = name
                    // If these values are null, toString stores the text "null" rather than a
                    // default.
                    val accountId = info.accountId.toString()
                    user.thirdAccountId = accountId
                    val token = info.token.toString()
                    user.thirdToken = token
                    val email = info.email.toString()
                    user.thirdEmail = email
                    user.userType = accountType
                }
                Prefs.saveObj(userInfoResult, "ENTER_RESP_MODEL")
            }
            ok = true
        }
        // Exactly one result is emitted per response.
        upstream.emit(ok)
    }
}
