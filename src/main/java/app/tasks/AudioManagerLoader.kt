package app.tasks

import android.content.Context
import android.media.AudioManager
import androidx.media3.common.util.ConditionVariable
import app.common.AppUtils

/** Fetches the audio service for AppUtils.getAudioManager on the background thread, then opens the waiting condition. */
class AudioManagerLoader(val kind: Int, val context: Context, val condition: ConditionVariable) : Runnable {
    override fun run() {
        AppUtils.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        condition.open()
    }
}
