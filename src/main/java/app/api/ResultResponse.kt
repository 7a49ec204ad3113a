/*
 * Generic acknowledgement payload holding a private result string, empty by default.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ResultResponse {
    @SerializedName("result")
    private var result: String? = ""
}
