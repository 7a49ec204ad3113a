package app.player.ui

import app.api.VideoEntity
import com.peldevo.web.smart.browser.R

/**
 * Reports R.layout.item_video, the view type VideoAdapter maps to a VideoItemViewHolder.
 */
class VideoItem(
    val entity: VideoEntity
) : ListItem {

    override val layoutRes: Int
        get() =
            R.layout.item_video
}
