/*
 * Response holding a list of IconLink entries under websites, which is null when absent.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class WebsiteListResponse {
    @SerializedName("websites")
    val websites: ArrayList<IconLink>? = null
}
