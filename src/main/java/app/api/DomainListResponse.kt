/*
 * Domain whitelist result holding the entries and a next_start_time value from the server.
 */
package app.api

import com.google.gson.annotations.SerializedName

class DomainListResponse {
    @SerializedName("domains")
    val domains: ArrayList<DomainEntry>? = null

    @SerializedName("next_start_time")
    val nextStartTime: Long? = null
}
