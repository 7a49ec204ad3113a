/*
 * Search history fetch result: a nullable list of NamedTimestamp entries.
 */
package app.api

import com.google.gson.annotations.SerializedName

class SetsResponseK {
    @SerializedName("sets")
    val sets: ArrayList<NamedTimestamp>? = null
}
