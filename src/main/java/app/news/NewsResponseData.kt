/*
 * Gson shape of a news response; list stays null when absent.
 */
package app.news

import app.adapters.News
import com.google.gson.annotations.SerializedName

class NewsResponseData {
    @SerializedName("list")
    val list: List<News>? = null
}
