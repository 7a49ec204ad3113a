package app.api

import com.google.gson.annotations.SerializedName

class AppUpdateInfo {
    @SerializedName("app_version")
    val appVersion: Long = 0

    @SerializedName("client_version")
    val clientVersion: String? = null

    @SerializedName("title")
    private val title: String? = null

    @SerializedName("content")
    val content: String? = null

    /**
     * forceUpdate and updateMethod stay 0 when the keys are absent.
     */
    @SerializedName("force_update")
    val forceUpdate = 0

    @SerializedName("remind_type")
    private val remindType = 0

    @SerializedName("update_method")
    val updateMethod = 0

    @SerializedName("download_url")
    val downloadUrl: String? = null

    @SerializedName("redirect_url")
    val redirectUrl: String? = null

    // 是否展示升级弹框
    var showDialog = false

    /** Set by the version check: 1 when this version is newer than the app's. */
    var status = 0

    /** Set by the version check: 1 for the update dialog, 2 for the forced one. */
    var updateType = 0
}
