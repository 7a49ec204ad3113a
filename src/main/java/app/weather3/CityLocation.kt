/*
 * A place's city name and coordinates as Gson reads them; each stays null when its key is absent.
 */
package app.weather3

import com.google.gson.annotations.SerializedName

class CityLocation {
    @SerializedName("city")
    val city: String? = null
    @SerializedName("lat")
    val lat: Double? = null
    @SerializedName("lon")
    val lon: Double? = null
}
