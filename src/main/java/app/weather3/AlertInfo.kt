package app.weather3

import com.google.gson.annotations.SerializedName

class AlertInfo {
    @SerializedName("event")
    val event: String? = null
    @SerializedName("description")
    val description: String? = null
}
