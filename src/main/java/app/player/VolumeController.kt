package app.player

import android.content.Context
import android.media.AudioManager
import media.IconUpdateListener

/** The media volume that a vertical drag on the player changes, and the view that shows it. */
class VolumeController(context: Context) {
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var listener: IconUpdateListener? = null

    /** The volume view's listener, as the mute button reads it. */
    val volumeListener: IconUpdateListener? get() = listener
}
