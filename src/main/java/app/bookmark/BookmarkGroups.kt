/*
 * Gson target that maps each key to its list of BookmarkEntry, compared by value.
 */
package app.bookmark

import com.google.gson.annotations.SerializedName

class BookmarkGroups {
    /**
     * Because this is lateinit, calling equals or hashCode before Gson sets it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("bookmark") lateinit var bookmarks: Map<String, List<BookmarkEntry>>

    override fun toString(): String {
        return ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookmarkGroups) return false
        if (bookmarks != other.bookmarks) return false
        return true
    }

    override fun hashCode(): Int = bookmarks.hashCode()
}
