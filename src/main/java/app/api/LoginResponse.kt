/*
 * Gson model that keeps a UserInfo and a login token in private fields.
 */
package app.api

import app.sync.UserInfo
import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("user")
    private var user: UserInfo? = null

    @SerializedName("login_token")
    private var loginToken: String? = null
}
