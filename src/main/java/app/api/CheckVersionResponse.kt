/*
 * Result of checkClientVersion: an update flag plus optional AppUpdateInfo details.
 */
package app.api

import com.google.gson.annotations.SerializedName

class CheckVersionResponse {
    @SerializedName("update")
    val update = 0

    @SerializedName("update_info")
    val updateInfo: AppUpdateInfo? = null
}
