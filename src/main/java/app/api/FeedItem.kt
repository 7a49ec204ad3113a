/*
 * Feed entry with a numeric item type and an optional news object.
 */
package app.api

import app.adapters.News
import com.google.gson.annotations.SerializedName

class FeedItem {
    @SerializedName("item_type")
    val itemType: Int = 0
    @SerializedName("news_item")
    private val news: News? = null

    /**
     * The property is private so this hand-written getter does not clash with a generated getNews.
     */
    fun getNews(): News? {
        return news
    }
}
