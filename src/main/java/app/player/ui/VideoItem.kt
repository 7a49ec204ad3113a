package app.player.ui

import app.api.VideoEntity
import com.peldevo.web.smart.browser.R

/**
 * Reports R.layout.item_video, the view type VideoAdapter maps to a VideoItemViewHolder.
 */
class VideoItem(
    val entity: VideoEntity
) : ListItem {

    /** The channel a short-video list belongs to (its info: the media's name and icon), as a row of its own. */
    constructor(info: app.adapters.News) : this(
        VideoEntity(info.mediaName, info.linkPath, null, info.duration?.let { android.text.format.DateUtils.formatElapsedTime(it / 1000) }, info.mediaIcon)
    )

    override val layoutRes: Int
        get() =
            R.layout.item_video
}
