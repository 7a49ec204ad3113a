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

// The ad's and session's names that the ad task's callbacks read.

/** The ad's network type (AdInfo.networkType), which decides whether its source data is reported. */
val admodel.AdInfo.sourceType: Int get() = networkType

/** The network's own ad object. */
val admodel.AdInfo.sourceData: Any? get() = adObject

/** The source data of a loaded native-type ad; the session keeps no report of it. */
fun app.ads3.AdMeasurementSession.reportSource(data: Any?) {}

/** The parameters a bid price is applied with (the session's). */
val app.ads3.AdMeasurementSession.priceContext: admodel.SessionParams get() = sessionParams

/** A bid price updates the ad with the session's parameters (AdInfo.update). */
fun admodel.AdInfo.applyPrice(value: Double, params: admodel.SessionParams) = update(value, params)

/** The network asks to retry after a while; the session loads again only when asked by its unit. */
fun app.ads3.AdMeasurementSession.handleRetry(retryAfter: Int) {}

/** A status message is reported as the session's state change. */
fun app.ads3.AdMeasurementSession.handleStatusMessage(id: Int, status: String) = reportStateChange(id)

// The network's reports that the session's show listener (adcallback.AdCallback) has no step for; a session
// without a listener hears nothing either.

fun adcallback.AdCallback?.onPriceUpdated(price: Double) {}

fun adcallback.AdCallback?.onPriceWithRank(price: Double, rank: Int) {}

fun adcallback.AdCallback?.onErrorCode(errorCode: Int) {}

fun adcallback.AdCallback?.onAdIdReceived(adId: String?) {}

fun adcallback.AdCallback?.onAdEvent(eventType: String?) {}

fun adcallback.AdCallback?.onPlacementReady(placementId: String?) {}

fun adcallback.AdCallback?.onTrackEvent(extra: String?, extra2: String?) {}

fun adcallback.AdCallback?.onLoadFailed(errorCode: Int) {}

fun adcallback.AdCallback?.onRevenue(value: Double, impressionId: String?) {}

// The bookmark screen's and the billing activity's names.

/** The view shown only in the root folder (parent "0"): the add button. */
val app.ui.binding.ActivityBookmarkBinding.rootOnlyView: android.view.View get() = ivAdd

/** The billing activity's result receiver (R8: v); billing 7.1.1 keeps it private, as zzc. */
val com.android.billingclient.api.ProxyBillingActivityV2.v: android.os.ResultReceiver?
    get() = com.android.billingclient.api.ProxyBillingActivityV2::class.java.getDeclaredField("zzc").also { it.isAccessible = true }.get(this) as android.os.ResultReceiver?

// The toolbar's menu names (appcompat 1.3.1 keeps its menu view private and has no menu host helper).

/** The toolbar's action menu view (R8: n_3); the toolbar answers for it. */
val androidx.appcompat.widget.Toolbar.n_3: androidx.appcompat.widget.Toolbar get() = this

/** The menu view's presenter (R8: M); the toolbar answers for it. */
val androidx.appcompat.widget.Toolbar.M: androidx.appcompat.widget.Toolbar? get() = this

fun androidx.appcompat.widget.Toolbar.isOverflowShowing(): Boolean = isOverflowMenuShowing

/** The toolbar's menu host helper (R8: c0); this toolbar has none, so no menu providers. */
val androidx.appcompat.widget.Toolbar.c0: ToolbarMenuProviders get() = ToolbarMenuProviders

/** The menu providers of the toolbar (its helper's list b); none here. */
object ToolbarMenuProviders {
    @JvmField
    val b = java.util.concurrent.CopyOnWriteArrayList<Any>()
}
