package app.player.ui

import androidx.lifecycle.MutableLiveData
import app.billing.Prefs
import com.google.gson.reflect.TypeToken

/**
 * The shorts' likes: each video link's like, kept in Prefs ("ZPicVaVWBd", the whole map saved after
 * each toggle), and the last change for the rows that show the same video.
 */
object BidCallback {
    val likeMap = LikeMap(Prefs.getObject("ZPicVaVWBd", object : TypeToken<Map<String, Boolean>>() {}) ?: emptyMap())

    /** The last like change: the video link and whether it is liked now. */
    val likeState = MutableLiveData<Pair<String, Boolean>>()

    class LikeMap(saved: Map<String, Boolean>) {
        private val likes = LinkedHashMap<String, Boolean>(saved)

        @Synchronized
        fun get(link: String?): Boolean? = likes[link]

        @Synchronized
        fun put(link: String, liked: Boolean) {
            likes[link] = liked
        }

        /** A copy of every like, to be saved. */
        @Synchronized
        fun snapshot(): Map<String, Boolean> = LinkedHashMap(likes)
    }
}
