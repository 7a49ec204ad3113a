/*
 * Request body sending one messaging token under the fcm_token key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class FcmTokenRequest(
    @field:SerializedName("fcm_token")
    private val fcmToken: String? = ""
)
