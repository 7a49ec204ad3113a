/*
 * Search response holding a list of weather conditions under results, which is null when absent.
 */
package app.api

import app.weather3.WeatherCondition
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class SearchResults {
    @SerializedName("results")
    val results: ArrayList<WeatherCondition>? = null
}
