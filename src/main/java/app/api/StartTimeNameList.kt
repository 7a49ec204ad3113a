/*
 * Request body that pairs a start time with a list of name and timestamp records, both set through
 * its setters.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class StartTimeNameList {
    @SerializedName("start_time")
    private var startTime: Long? = null
    @SerializedName("list")
    private var records: ArrayList<NamedTimestamp>? = null

    /**
     * The private properties keep these explicit setters from clashing with generated ones.
     */
    fun setRecords(records: ArrayList<NamedTimestamp>?) {
        this.records = records
    }

    fun setStartTime(startTime: Long?) {
        this.startTime = startTime
    }
}
