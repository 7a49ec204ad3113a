package app.api

import app.adapters.News
import com.google.gson.annotations.SerializedName

/**
 * Reply of /article/historyToday/current and /detail: one event of the day.
 */
class HistoryTodayDetail {
    @SerializedName("news")
    val news: News? = null
}
