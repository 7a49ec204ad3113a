/*
 * Wraps a list of strings under items; Gson fills the List interface with an ArrayList.
 */
package app.api

import com.google.gson.annotations.SerializedName

class StringItems {
    @SerializedName("items")
    val items: List<String>? = null
}
