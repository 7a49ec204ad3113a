package app.adapters

import androidx.fragment.app.FragmentManager
import app.ads3.MBridgeAppOpenAdapter
import app.ads3.MintegralBidder
import app.voice.RateDialog
import app.voice.VoicePermissionRequest
import app.voice.VoiceSearchDialog
import kotlin.coroutines.Continuation

// The names CallbackHub's callbacks call, on the classes that hold them.

/** The permission request the sheet's buttons run. */
var RateDialog.permissions: VoicePermissionRequest?
	get() = onDismissed
	set(value)
	{
		onDismissed = value
	}

fun RateDialog.show(manager: FragmentManager) = showSafely(manager)

val VoiceSearchDialog.listeningIntent get() = recognizerIntent

/** The placement ids with a request under way. */
val MintegralBidder.lock: MutableSet<Any?>
	@Suppress("UNCHECKED_CAST") get() = activeRequests as MutableSet<Any?>

fun MBridgeAppOpenAdapter.onShowFailedMessage(code: Int, message: String) = listener.onErrorWithMessage(code, message)

fun MBridgeAppOpenAdapter.onShowSuccess() = notifyShown()

fun MBridgeAppOpenAdapter.onDismissed(code: Int) = notifyDismissed(code)

fun MBridgeAppOpenAdapter.onAdClicked() = notifyClicked()

fun <T> Continuation<T>.resume(value: T) = resumeWith(Result.success(value))

/** The prompt's buttons as one callback object (confirm and cancel). */
var app.ui.ConfirmCancelDialog.callback: helpers.SettingsDialogCallback?
	get() = null
	set(value)
	{
		onConfirm = value?.let { { it.onConfirm() } }
		onCancel = value?.let { { it.onCancel() } }
	}

/** The web-view login's completion (onWebDialogComplete) under its R8 name. */
fun com.facebook.login.WebViewLoginMethodHandler.q(request: com.facebook.login.LoginClient.Request, values: android.os.Bundle?, error: com.facebook.FacebookException?) =
	onWebDialogComplete(request, values, error)

/** Opens a URL in the tab at a position (a new web tab there). */
fun app.tabs2.TabManager.open(position: Int, url: String?) = addWebTab(position, url)

/** A media row's name as the playlist sheet shows it. */
val LocalMedia.name: String get() = displayName

/** A location request's result function for a caller whose callback takes the request's error code. */
@Suppress("UNCHECKED_CAST")
fun LocationResultFunction(branch: Int, callback: (app.location.ErrorCode?) -> Any?): app.location.LocationResultFunction =
	app.location.LocationResultFunction(branch, callback as (Any?) -> Unit)

/** The ad a bid session is for. */
val app.ads3.BidWrapper.info: admodel.AdInfo get() = adInfo

/** The page a short video's entry links to. */
fun News.getUrl(): String? = linkPath
