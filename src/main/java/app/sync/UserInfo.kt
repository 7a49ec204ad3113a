/*
 * Gson model of a user record whose properties map through @SerializedName to snake_case JSON
 * keys; Gson builds it with the no-argument constructor, so an absent key keeps its default while
 * an explicit JSON null sets null.
 */
package app.sync

import com.google.gson.annotations.SerializedName

class UserInfo {
    @SerializedName("user_type")
    var userType: Int? = 0

    @SerializedName("id")
    var id: Long? = 0L

    @SerializedName("new_user_flag")
    var newUserFlag: Int? = 0

    @SerializedName("third_account_photo")
    var thirdAccountPhoto: String? = ""

    @SerializedName("third_account_name")
    var thirdAccountName: String? = ""

    @SerializedName("third_account_id")
    var thirdAccountId: String? = ""

    @SerializedName("third_token")
    var thirdToken: String? = ""

    @SerializedName("third_email")
    var thirdEmail: String? = ""

    @SerializedName("fcm_token")
    var fcmToken: String? = ""
}
