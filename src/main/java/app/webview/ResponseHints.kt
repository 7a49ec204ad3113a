/*
 * Gson model for the media_id, title and thumbnail_url keys; only the last two can be read outside
 * the class.
 */
package app.webview

import com.google.gson.annotations.SerializedName

class ResponseHints {
    @SerializedName("media_id")
    private var mediaId: String? = null

    @SerializedName("title")
    var titleText: String? = null
        private set

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null
        private set
}
