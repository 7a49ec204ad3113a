package dispatch

import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import app.ads.SharedState

/** Kind 1: tells the audio renderer's listener (the source's second field) on its handler that the decoder was disabled. */
class DispatchRunnable(@JvmField val kind: Int, @JvmField val source: SharedState, @JvmField val value: Any?) : Runnable {
    override fun run() {
        (source.secondary as AudioRendererEventListener).onAudioDisabled(value as DecoderCounters)
    }
}
