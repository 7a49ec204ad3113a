package app.api

import com.google.gson.annotations.SerializedName

/**
 * account_type : 0
 * account_id : string
 * access_token : string
 * account_name : string
 * account_photo : string
 */
class OtherLoginRequest(
    @SerializedName("account_type")
    var accountType: Int? = 0,
    @SerializedName("account_id")
    var accountId: String? = null,
    @SerializedName("access_token")
    var accessToken: String? = null,
    @SerializedName("account_name")
    var accountName: String? = null,
    @SerializedName("account_photo")
    var accountPhoto: String? = null
)
