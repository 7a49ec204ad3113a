/*
 * Request body carrying one nullable url under the url key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class UrlBody(
    @SerializedName("url")
    private val url: String? = null
)
