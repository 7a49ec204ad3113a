package app.weather3

import com.google.gson.annotations.SerializedName

class AlertInfo {
    @SerializedName("event")
    val event: String? = null
    @SerializedName("description")
    val description: String? = null

    /** The line the weather screen's alert bar shows. */
    val headline: String? get() = description
}
