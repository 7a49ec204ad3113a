/*
 * Gson response holding download links; only try_download is readable from Kotlin code.
 */
package app.api

import com.google.gson.annotations.SerializedName

class DownloadUrls {
    @SerializedName("try_download")
    val tryDownload: String? = null
    @SerializedName("gcs_http")
    private val gcsHttp: String? = null
}
