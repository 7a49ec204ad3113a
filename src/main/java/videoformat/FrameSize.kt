package videoformat

import androidx.media3.common.VideoSize

/** A video's frame size: media3's VideoSize. */
typealias FrameSize = VideoSize
