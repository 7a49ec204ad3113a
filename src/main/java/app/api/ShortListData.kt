package app.api

import app.adapters.News
import com.google.gson.annotations.SerializedName

/**
 * One page of the short-video and today-in-history lists: the items, the media's own info (first
 * page of a media homepage) and the url that asks for the next page ("" at the end).
 */
class ShortListData(
    @SerializedName("list")
    val list: List<News>? = null,
    @SerializedName("info")
    val info: News? = null,
    @SerializedName("url")
    val url: String? = null
)
