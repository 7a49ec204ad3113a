/*
 * Gson model whose "list" field maps each key to a map of string lists.
 */
package app.storage

import android.util.ArrayMap
import com.google.gson.annotations.SerializedName

data class ResourceIndex(
    @SerializedName("list")
    val list: ArrayMap<String, ArrayMap<String, List<String>>> = ArrayMap()
) {
    override fun toString(): String = ""
}
