package app.api

import com.google.gson.annotations.SerializedName

class NewsIdRequest {
    /**
     * The field is private and has no setter, so every instance sends news_id as 0.
     */
    @SerializedName("news_id")
    private var newsId: Long = 0L
}
