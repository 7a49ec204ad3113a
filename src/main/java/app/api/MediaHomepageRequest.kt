package app.api

import com.google.gson.annotations.SerializedName

/**
 * A page of one media's short videos: the url cursor of the page before ("" for the first).
 */
class MediaHomepageRequest(
    @SerializedName("url")
    val url: String,
    @SerializedName("media_id")
    val mediaId: Long
)
