/*
 * Gson model of one bookmark entry, read from ArticleSetPage and sent back inside StartTimeList
 * when bookmarks are added.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ArticleSetItem {
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon_url")
    private var iconUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("parent_id")
    var parentId: String? = null

    @SerializedName("update_time")
    var updateTime: Long? = null

    @SerializedName("create_time")
    var createTime: Long? = null

    @SerializedName("delete_flag")
    var deleteFlag: Int? = 0

    @SerializedName("type")
    var type: Int? = 0

    /**
     * Sets the private iconUrl to an empty string rather than null, so Gson still writes the key.
     */
    fun clearIconUrl() {
        iconUrl = ""
    }
}
