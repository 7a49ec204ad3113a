package video

import androidx.media3.exoplayer.video.VideoRendererEventListener

/** What a video renderer reports to the player: media3's VideoRendererEventListener. */
typealias VideoEventListener = VideoRendererEventListener
