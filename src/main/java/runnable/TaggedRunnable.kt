package runnable

import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.ads.CallbackHub

/** A video event posted to the hub's listener: kind 26 a new video size, 27 the decoder disabled. */
class TaggedRunnable(private val kind: Int, private val hub: CallbackHub, private val value: Any?) : Runnable {
    override fun run() {
        val listener = hub.state as VideoRendererEventListener
        when (kind) {
            26 -> listener.onVideoSizeChanged(value as VideoSize)
            else -> listener.onVideoDisabled(value as DecoderCounters)
        }
    }
}
