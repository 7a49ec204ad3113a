package adlistener

import com.peldevo.web.smart.browser.file.VideoOpenActivity

/** What the video screen's pause ad does when it is closed (kind 1): the ad frame goes away. */
class NativeAdListener(private val activity: VideoOpenActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.hideAd()
    }
}
