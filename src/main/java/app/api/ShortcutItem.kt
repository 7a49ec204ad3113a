/*
 * Shortcut entry with a name, icon, url, creation time and delete flag; uuid can only be written,
 * through setUuid.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ShortcutItem {
    @SerializedName("uuid")
    private var uuid: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("delete_flag")
    var deleteFlag: Int? = 0
    @SerializedName("icon_url")
    var iconUrl: String? = ""
    @SerializedName("url")
    var url: String? = ""
    @SerializedName("create_time")
    var createTime: Long? = 0L

    /**
     * Required because uuid is private, and a public var would generate a clashing setter.
     */
    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }
}
