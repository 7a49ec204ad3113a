/*
 * Carries one news id under news_id, which is 0 until Gson fills it.
 */
package app.api

import com.google.gson.annotations.SerializedName

class NewsIdHolder {
    @SerializedName("news_id")
    private val newsId: Long = 0L
}
