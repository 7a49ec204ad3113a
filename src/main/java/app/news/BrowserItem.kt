package app.news

import app.adapters.News
import com.google.gson.annotations.SerializedName

/**
 * One page of a news list and the token that asks for the next page ("" at the end).
 */
class BrowserItem(
    @SerializedName("items")
    var items: List<News>
) : homefeed.FeedPage {
    @SerializedName("next_token")
    var nextToken: String? = null

    /** The page's items, as the home feed's top-news row reads them. */
    fun entries(): List<News> = items

    /** The page as the home feed applies it (HomeCallback kind 2). */
    override fun nextToken(): String? = nextToken

    override fun items(): List<Any?> = items
}
