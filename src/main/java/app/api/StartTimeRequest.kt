/*
 * Body shared by the bookmark and history fetch endpoints.
 */
package app.api

import com.google.gson.annotations.SerializedName

class StartTimeRequest {
    @SerializedName("start_time")
    var startTime: Long? = 0

    @SerializedName("page_no")
    var pageNo: Int? = 0

    /**
     * Both arguments default to null and replace the zero initializers, so Gson leaves out any key
     * that was not passed.
     */
    constructor(startTime: Long? = null, pageNo: Int? = null) {
        this.startTime = startTime
        this.pageNo = pageNo
    }
}
