/*
 * Gson model for one entry of SetsResponse, the shortcut bookmark fetch; every field is nullable
 * and stays null when absent.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ArticleItem {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("index")
    var index: Int? = null
}
