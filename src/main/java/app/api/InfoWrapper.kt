/*
 * Response wrapper whose info key holds a single nullable news object.
 */
package app.api

import app.adapters.News
import com.google.gson.annotations.SerializedName

class InfoWrapper {
    @SerializedName("info")
    val info: News? = null
}
