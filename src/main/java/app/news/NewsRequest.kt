package app.news

import com.google.gson.annotations.SerializedName

/**
 * Asks for count recommended news, none of those in showedIds.
 */
class NewsRequest(
    @SerializedName("count")
    val count: Int,
    @SerializedName("showed_ids")
    val showedIds: List<Long>
)
