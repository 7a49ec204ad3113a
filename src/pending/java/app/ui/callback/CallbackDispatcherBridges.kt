package app.ui.callback

import com.peldevo.web.smart.browser.file.VideoOpenActivity

// The names CallbackDispatcher's callbacks call, on the classes that hold them.

fun VideoOpenActivity.showPlayerAd(forceShow: Boolean) = showPlayerAd(sendParam = forceShow)

/** Ends the ad task (its release). */
fun app.ads3.AdLoadTask2.destroy() = release()
