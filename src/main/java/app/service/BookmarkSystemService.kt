package app.service

import com.google.gson.Gson

/** The JSON form a bookmark travels in between the bookmark screens (the editor's KEY_BOOKMARK extra). */
object BookmarkSystemService {
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): Gson = gson
}
