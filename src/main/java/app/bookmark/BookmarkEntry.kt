/*
 * Holds one bookmark's name and URL for Gson, with JSON key "name" bound to start; equals and
 * hashCode compare both fields, so two entries with the same values match.
 */
package app.bookmark

import com.google.gson.annotations.SerializedName

class BookmarkEntry(
    @SerializedName("name") val start: String,
    @SerializedName("url") val url: String
) {
    override fun toString(): String {
        return ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookmarkEntry) return false
        if (start != other.start) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }
}
