/*
 * Generic Gson envelope pairing a numeric status code with an optional payload.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiResponse<T> {

    @SerializedName("code")
    val code = 0

    @SerializedName("data")
    var data: T? = null
}
