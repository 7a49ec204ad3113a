/*
 * User response combining the user object, extra search data, dp settings and a user token; the
 * import alias avoids a clash with this class's own name.
 */
package app.api

import app.sync.UserInfo as UserObject
import com.google.gson.annotations.SerializedName

class UserInfo {
    @SerializedName("user")
    var user: UserObject? = null
    @SerializedName("more")
    val more: UserSearchData? = null
    @SerializedName("dp_force")
    var dpForce: Int? = null
    @SerializedName("dp_type")
    val dpType: Int? = null
    @SerializedName("user_token")
    var userToken: String? = ""

}
