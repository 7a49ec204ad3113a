package timing

import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.ads.CallbackHub

/** The first frame rendered to output at renderTimeMs, posted to the hub's video listener. */
class TimedRunnable(private val hub: CallbackHub, private val output: Any?, private val renderTimeMs: Long, private val kind: Int) : Runnable {
    override fun run() {
        (hub.state as VideoRendererEventListener).onRenderedFirstFrame(output!!, renderTimeMs)
    }
}
