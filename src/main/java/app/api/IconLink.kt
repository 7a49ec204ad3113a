package app.api

import app.adapters.ItemType
import com.google.gson.annotations.SerializedName

class IconLink : ItemType {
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

    /** A site row of the recommend screen's grid (its view type 0). */
    override fun getType(): Int = 0
}
