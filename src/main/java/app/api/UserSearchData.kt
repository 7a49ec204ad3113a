/*
 * Holds search history and shortcut bookmarks; the history is private and has no accessor.
 */
package app.api


import com.google.gson.annotations.SerializedName

class UserSearchData {
    @SerializedName("user_search_history")
    private val userSearchHistory: List<NamedRecord>? = null

    @SerializedName("user_shortcut_bookmark")
    val userShortcutBookmark: List<ArticleItem>? = null
}
