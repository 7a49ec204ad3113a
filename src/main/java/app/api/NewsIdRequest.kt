/*
 * Body carrying one news id, used by fetchNewsInfoDetail and fetchHistoryTodayDetail.
 */
package app.api

import com.google.gson.annotations.SerializedName

class NewsIdRequest(
    @SerializedName("news_id")
    private var newsId: Long = 0L
)
