/*
 * Gson model of one whitelisted domain; name is not a constructor parameter, so only
 * deserialization fills it.
 */
package app.api

import com.google.gson.annotations.SerializedName

class DomainEntry(
    @SerializedName(value = "type")
    var type: Int? = 0,

    @SerializedName("domain")
    val domain: String? = null
) {
    @SerializedName("name")
    val name: String? = null
}
