package app.ui.callback

import com.peldevo.web.smart.browser.file.VideoOpenActivity

// The names CallbackDispatcher's callbacks call, on the classes that hold them.

fun VideoOpenActivity.showPlayerAd(forceShow: Boolean) = showPlayerAd(sendParam = forceShow)

/** Ends the ad task (its release). */
fun app.ads3.AdLoadTask2.destroy() = release()

// The session's reports under the names the ad task's callbacks call them by.

fun app.ads3.AdMeasurementSession.handleLoaded() = reportSuccess()

fun app.ads3.AdMeasurementSession.handleShown() = reportImpression()

fun app.ads3.AdMeasurementSession.handleStatus(state: Int) = reportStateChange(state)

fun app.ads3.AdMeasurementSession.handleClose(event: Int) = reportClose(event)

fun app.ads3.AdMeasurementSession.handleClick() = reportClick()

fun app.ads3.AdMeasurementSession.handleScore(score: app.ads3.WeightedScore?)
{
	if (score != null) handleResponse(score)
}

/** An error without a message is reported with an empty one. */
fun app.ads3.AdMeasurementSession.reportError(error: Int, message: String?) = reportError(error, message ?: "")
