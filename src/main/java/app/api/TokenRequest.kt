/*
 * Body for fetchTopNewsListV2, carrying only a nullable token.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * token : string
 */
class TokenRequest {
    @SerializedName("token")
    var token: String? = null
}
