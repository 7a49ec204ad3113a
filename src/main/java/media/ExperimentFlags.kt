package media

import app.media.VideoCategory

/** Which downloaded files count as videos for the media list. */
object ExperimentFlags {
    @JvmField
    val videoExtensions: Set<String> = VideoCategory.extensions
}
