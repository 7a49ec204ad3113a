package app.category

import app.api.IconLink
import com.google.gson.annotations.SerializedName

/**
 * A group of the home navigation: a name and its websites.
 */
class GroupItem {
    @SerializedName("name")
    val name: String? = null
    @SerializedName("websites")
    val websites: ArrayList<IconLink>? = null
}
