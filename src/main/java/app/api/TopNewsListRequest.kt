/*
 * Body for fetchTopNewsList: a token plus a nullable integer large value.
 */
package app.api

import com.google.gson.annotations.SerializedName

class TopNewsListRequest {
    @SerializedName("token")
    var token: String? = null

    @SerializedName("large")
    var large: Int? = null
}
