/*
 * Body for addBookmark: an ArticleSetItem list plus a start time, zero by default.
 */
package app.api

import com.google.gson.annotations.SerializedName

class StartTimeList {
    @SerializedName("list")
    var list: ArrayList<ArticleSetItem>? = null

    @SerializedName("start_time")
    var startTime: Long? = 0

}
