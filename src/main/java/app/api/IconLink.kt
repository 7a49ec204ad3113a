package app.api

import com.google.gson.annotations.SerializedName

class IconLink {
    /**
     * id is private and has no accessor, so only iconUrl, url and name are readable.
     */
    @SerializedName("id")
    private var id: Long? = null

    @SerializedName("icon_url")
    val iconUrl: String? = null

    @SerializedName("url")
    val url: String? = null

    @SerializedName("name")
    val name: String? = null
}
