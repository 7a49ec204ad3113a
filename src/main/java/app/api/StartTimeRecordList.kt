/*
 * Request body that pairs a start time with a list of ArticleItem entries under the list key, set
 * through its setters.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class StartTimeRecordList {
    @SerializedName("start_time")
    private var startTime: Long? = null
    @SerializedName("list")
    private var list: ArrayList<ArticleItem>? = null

    /**
     * A public var would generate a setter that clashes with this one.
     */
    fun setList(list: ArrayList<ArticleItem>?) {
        this.list = list
    }

    fun setStartTime(startTime: Long?) {
        this.startTime = startTime
    }
}
