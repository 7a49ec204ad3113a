/*
 * Gson model of a name and its creation time; both fields are private and have no accessors.
 */
package app.api

import com.google.gson.annotations.SerializedName

class NamedRecord {
    @SerializedName("create_time")
    private val createTime: Long = 0L
    @SerializedName("name")
    private lateinit var name: String
}
