package app.api

import com.google.gson.annotations.SerializedName

/**
 * Asks for the events of past years on the day of dateIndex.
 */
class HistoryPastRequest(
    @SerializedName("date_index")
    val dateIndex: Long
)
