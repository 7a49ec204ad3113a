/*
 * Mutable name and creation time pair, both null until set or deserialized.
 */
package app.api

import com.google.gson.annotations.SerializedName

class NamedTimestamp {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("create_time")
    var createTime: Long? = null
}
