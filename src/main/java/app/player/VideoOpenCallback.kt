package app.player

import com.peldevo.web.smart.browser.file.VideoOpenActivity

/** Runs the video screen's action [kind] (as [VideoOpenActionSource]) on the main thread, once a list load is done. */
class VideoOpenCallback(private val activity: VideoOpenActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread { VideoOpenActionSource(activity, kind).invoke() }
    }
}
