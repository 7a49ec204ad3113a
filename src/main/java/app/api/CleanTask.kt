/*
 * Request body that pairs a start time with a list of shortcut items, both set through the two
 * setters before serialization.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CleanTask {
    @SerializedName("start_time")
    private var startTime: Long? = 0L
    @SerializedName("list")
    private var records: ArrayList<ShortcutItem>? = null
    /**
     * No member writes this or cleanTime, so each keeps its 0 default unless Gson fills it while
     * reading.
     */
    @SerializedName("clean_flag")
    private val cleanFlag: Int? = 0
    @SerializedName("clean_time")
    private val cleanTime: Long? = 0L

    /**
     * These explicit setters exist because the properties are private; public vars would generate
     * setters with clashing JVM signatures.
     */
    fun setRecords(records: ArrayList<ShortcutItem>?) {
        this.records = records
    }

    fun setStartTime(startTime: Long?) {
        this.startTime = startTime
    }
}
