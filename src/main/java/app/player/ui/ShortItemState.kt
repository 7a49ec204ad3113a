/*
 * Holds the like state of one short-video list item. The like flag is first read from
 * BidCallback.likeMap, keyed by the item's link. toggleLike flips the flag and writes it to that
 * map, to BidCallback.likeState and to Prefs. updateCountLabels turns the flag and the stored
 * count into the values posted to likeIconState and countLabel, and getViewType picks the holder
 * kind from the link's host.
 */
package app.player.ui

import app.analytics3.Analytics
import android.net.Uri
import app.ui.FlagStore
import app.ui.SingleEventLiveData
import app.billing.Prefs
import app.adapters.News

class ShortItemState(val parent: PlayerViewModel, val entity: News, val position: Int) : ListItem {
    private var liked: Boolean = false
    val likeCount: Int
    val countLabel: FlagStore
    val likeIconState: FlagStore

    override fun getViewType(): Int {
        return iconRes
    }

    /**
     * A host containing "youtube.com" gives the first constant, which ShortsAdapter maps to
     * PlayerViewHolder; a missing host or any other host gives the second, which maps to
     * VideoPlayerHolder.
     */
    private val iconRes: Int =
        if (Uri.parse(entity.linkPath).host?.contains("youtube.com") == true) 2131558939 else 2131558938

    val likedState: SingleEventLiveData

    init {
        this.likeCount = entity.likeCount ?: 0
        this.countLabel = FlagStore()
        this.likeIconState = FlagStore()
        this.likedState = SingleEventLiveData(false)
        loadLikeState(null)
    }

    fun loadLikeState(isVisible: Boolean?) {
        val videoUrl = entity.linkPath
        if (videoUrl == null) return

        val currentState = isVisible
        // A non-null argument equal to the current flag skips the reload; null, as passed from
        // init, always reloads.
        if (currentState != null && currentState == this.liked) return

        // Links absent from the shared map count as not liked.
        this.liked = BidCallback.likeMap.get(videoUrl) as Boolean? ?: false

        this.updateCountLabels()
    }

    fun toggleLike() {
        val like = this.liked
        this.liked = !like
        // The event is logged only when the item goes from not liked to liked.
        if (!like) {
            Analytics.logEvent("short_thumb_click")
        }

        val videoUrl = entity.linkPath
        if (videoUrl != null) {
            val currentLike = this.liked
            val likeMap = BidCallback.likeMap
            likeMap.put(videoUrl, currentLike)
            BidCallback.likeState.postValue(Pair(videoUrl, currentLike))

            val snapshot = likeMap.snapshot()
            Prefs.save(snapshot, "ZPicVaVWBd")
        }
        this.updateCountLabels()
        val currentLike2 = this.liked
        likedState.postValue(currentLike2)
    }

    fun updateCountLabels() {
        val like = this.liked
        var count = this.likeCount
        // The user's own like is added on top of the entity's count, so unliking drops the shown
        // count back by one.
        if (like) {
            count++
        }
        likeIconState.postValue(like)
        this.countLabel.postValue(
            when {
                count > 1000_000 -> "${count / 1000_000}M"
                count > 1_000 -> "${count / 1000}K"
                else -> count.toString()
            }
        )
    }
}
