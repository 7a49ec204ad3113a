/*
 * Response describing an upload target; the exist flag, host, file path and token are readable,
 * while bucket, server time and expiry stay private.
 */
package app.api

import com.google.gson.annotations.SerializedName

class UploadCredentials {
    @SerializedName("exist")
    val exist = 0
    @SerializedName("bucket")
    private val bucket: String? = ""
    @SerializedName("server_time")
    private val serverTime = 0
    @SerializedName("host")
    val host: String? = ""
    @SerializedName("file_path")
    val filePath: String? = ""
    @SerializedName("token")
    val token: String? = ""
    @SerializedName("expire")
    private val expire: Long = 0
}
