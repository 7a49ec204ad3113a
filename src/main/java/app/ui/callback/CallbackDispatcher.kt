/*
 * Adapts many callback interfaces onto one object that holds a host in target and an int kind;
 * each callback casts target to the host type it needs and forwards to that host's methods. Where
 * one callback serves several hosts, kind picks the branch: in the ad click, skip and destroy
 * callbacks kind 1 means VideoOpenActivity and every other kind means WeatherActivity. Most ad
 * callbacks assume an AdLoadTask2 and pass straight to its handlers or its listener. A target that
 * does not match the kind makes the cast throw, so callers must pair the two.
 */
package app.ui.callback

import ads.AdShowCallback
import ads.AdStartCallback
import app.core.AdUtils
import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.fragment.app.X_2
import app.ads3.AdEventListener
import app.ads3.AdEventType
import app.ads3.AdLoadTask2
import app.ads3.AdMeasurementSession
import app.ads3.AnalyticsEvents
import app.ads3.WeightedScore
import app.download2.DownloadUtils
import app.ui.binding.ActivityBookmarkBinding
import app.ui.binding.ActivityVideoOpenBinding
import app.ui.binding.WeatherActivityBinding
import async.DownloadAdapter
import billing.BillingResult
import billing.PurchaseQueryResult
import camera.QuirkRegistry
import com.android.billingclient.api.ProxyBillingActivityV2
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity
import com.peldevo.web.smart.browser.weather.WeatherActivity
import com.google.android.gms.internal.play_billing.zze
import com.google.android.ump.FormError
import com.tp.adx.sdk.ui.InnerActivity
import detail.DetailCallback
import dialog.BaseBottomSheetDialog
import futures.DisposeListener
import kotlin.Pair
import launch.StartCallbackHolder
import menu.MenuCallback
import menu.MenuModel
import result.ResultCallback
import result.ResultData
import session.AnalyticsHolder
import signal.SignalListener
import signal.SignalTarget
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 单类分发大量回调：持有宿主对象，按 kind 把回调转给对应宿主的方法。
 */
class CallbackDispatcher(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : AdShowCallback,
    AdEventListener,
    MenuCallback,
    DetailCallback,
    ResultCallback,
    BaseBottomSheetDialog,
    DisposeListener,
    SignalListener {

    companion object {
        /**
         * Kind whose onAdIdReceived forwards the id to the AdLoadTask2 listener rather than the
         * InnerActivity branch.
         */
        const val 三方广告回调 = 2

        /**
         * One of the two kinds for which the kind-only constructor leaves target null; it stays
         * null until the var is assigned.
         */
        const val AppBillingDone = 6

        /**
         * Kind given to instances built from a QuirkRegistry.
         */
        const val TrafficStatHook = 13

        /**
         * The other kind that starts with a null target.
         */
        const val RequestWrapperClearView = 16

        /**
         * Maps the consent outcome to one numeric code and logs it as event c1 with the single
         * parameter a. A load wins over any error; an error picks by its errorCode, and
         * isGoogleProvider shifts the four known codes, e.g. errorCode 2 gives -106 when true and
         * -102 when false; -1 gives 101 and unlisted codes -100; neither loaded nor an error gives
         * 102.
         */
        @JvmStatic
        fun reportConsentResult(isLoaded: Boolean, errorCode: FormError?, isGoogleProvider: Boolean) {
            val code: Int = when {
                isLoaded -> 100

                errorCode != null -> when (errorCode.errorCode) {
                    -1 -> 101
                    1 -> if (isGoogleProvider) -105 else -101
                    2 -> if (isGoogleProvider) -106 else -102
                    3 -> if (isGoogleProvider) -107 else -103
                    4 -> if (isGoogleProvider) -108 else -104
                    else -> -100
                }

                else -> 102
            }

            // Logging is skipped entirely while EVENT_C is blocked by the current filter value.
            if (!AnalyticsEvents.eventFilter.value.isBlocked(AdEventType.EVENT_C)) {
                val p = mutableListOf<Pair<String, String>>().also { it += Pair("a", code.toString()) }
                AdUtils.logAdTest("c1", p)
            }
        }
    }

    /**
     * Kinds AppBillingDone and RequestWrapperClearView start with a null target, every other kind
     * with a new DownloadUtils.
     */
    constructor(kind: Int) : this(initialTarget(kind), kind)

    /**
     * Targets whatever the registry returns for CaptureSessionOnClosedNotCalledQuirk, under kind
     * TrafficStatHook.
     */
    constructor(quirks: QuirkRegistry) : this(
        quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java),
        TrafficStatHook
    )

    private fun reset() {
        when (kind) {
        }
    }

    /**
     * The task is marked loaded before any source report; a source type outside the listed four,
     * such as 5, stops after handleLoaded.
     */
    override fun onAdLoaded() {
        val session: AdMeasurementSession = target as AdLoadTask2
        session.handleLoaded()
        val info = session.adInfo
        val source = info.sourceType
        // 只有这几种来源类型需要上报来源数据
        if (source == 11 || source == 6 || source == 14 || source == 60) {
            session.reportSource(info.sourceData)
        }
    }

    override fun onPriceUpdated(price: Double) {
        (target as AdLoadTask2).listener.onPriceUpdated(price)
    }

    override fun onPriceWithRank(price: Double, rank: Int) {
        (target as AdLoadTask2).listener.onPriceWithRank(price, rank)
    }

    override fun onErrorCode(errorCode: Int) {
        (target as AdLoadTask2).listener.onErrorCode(errorCode)
    }

    override fun onErrorWithMessage(errorCode: Int, message: String?) {
        (target as AdLoadTask2).reportError(errorCode, message)
    }

    /**
     * Logs c2 unless EVENT_C is blocked, then starts the callback of the StartCallbackHolder
     * target, which must be an AdStartCallback or the cast throws.
     */
    fun logAndRequestRefresh() {
        if (!AnalyticsEvents.eventFilter.value.isBlocked(AdEventType.EVENT_C)) {
            AdUtils.logAdTest("c2", null)
        }
        val c = ((target as StartCallbackHolder).callback as AdStartCallback)
        c.onStart()
    }

    /**
     * Parent id "0" marks the root: the root-only view shows there and is INVISIBLE elsewhere, so
     * it keeps its layout space.
     */
    fun onParentChanged(currentParentId: String) {
        val isRoot = currentParentId == "0"
        val binding = (target as BookmarkActivity).binding as ActivityBookmarkBinding
        val visibility = if (isRoot) View.VISIBLE else View.INVISIBLE
        binding.rootOnlyView.visibility = visibility
    }

    /**
     * Kind 三方广告回调 forwards to the AdLoadTask2 listener; any other kind treats target as
     * InnerActivity, passes it the id, then sends an unclickable report tagged "appdetail" with
     * the activity's u0 and v0.
     */
    override fun onAdIdReceived(adId: String?) {
        when (kind) {
            三方广告回调 -> (target as AdLoadTask2).listener.onAdIdReceived(adId)
            else -> {
                val activity = target as InnerActivity
                activity.b(adId)
                activity.w.sendUnClickable(activity.u0, activity.v0, "appdetail", adId)
            }
        }
    }

    /**
     * Only the event type reaches the listener; reportId and adId are dropped.
     */
    override fun onAdEventReport(eventType: String?, reportId: Int, adId: String?) {
        (target as AdLoadTask2).listener.onAdEvent(eventType)
    }

    override fun onAdShown() {
        (target as AdLoadTask2).handleShown()
    }

    override fun onPlacementReady(placementId: String?) {
        (target as AdLoadTask2).listener.onPlacementReady(placementId)
    }

    override fun onStatusChanged(state: Int) {
        (target as AdLoadTask2).handleStatus(state)
    }

    /**
     * trackEventType is not forwarded; only the two extras reach the listener.
     */
    override fun onTrackEvent(trackEventType: Int, extra: String?, extra2: String?) {
        (target as AdLoadTask2).listener.onTrackEvent(extra, extra2)
    }

    /**
     * Needs a Toolbar target; a null presenter counts as not showing. The provider list is read as
     * a CopyOnWriteArrayList, so the loop walks a snapshot and changes to the list meanwhile do
     * not break it.
     */
    override fun onMenuModeChanged(menu: MenuModel) {
        val toolbar = target as Toolbar
        val presenter = toolbar.n_3.M
        // 溢出菜单未展开时才通知各菜单提供者准备菜单
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (provider in toolbar.c0.b as CopyOnWriteArrayList<*>) {
                (provider as X_2).a.t(menu)
            }
        }
    }

    override fun onAdFetched(adType: String, eventType: Int, adId: String, isSuccess: Boolean) {
        // no-op
    }

    override fun onRetryAfter(retryAfterResult: Int) {
        (target as AdLoadTask2).handleRetry(retryAfterResult)
    }

    override fun onLoadFailedDetail(errorCode: Int, errorMsg: String?, adId: String?) {
        (target as AdLoadTask2).listener.onLoadFailed(errorCode)
    }

    override fun onAdResult(adId: String, adRefValue: Int, adIcon: String?, a1: Boolean) {
        // no-op
    }

    /**
     * reportId is ignored; handleClose always receives 0.
     */
    override fun onClosed(reportId: Int) {
        (target as AdLoadTask2).handleClose(0)
    }

    /**
     * Kind 1 does nothing when the VideoOpenActivity is finishing or destroyed or
     * BaseApplication.adShowAllowed is false; otherwise it hides the ad while startup is pending
     * and else forces the player ad. Every other kind forces a load on WeatherActivity unless it
     * is finishing or destroyed.
     */
    override fun onAdClick() {
        when (kind) {
            1 -> {
                val activity = target as VideoOpenActivity

                if (activity.isFinishingOrDestroyed()){
                    return
                }

                if (!BaseApplication.adShowAllowed) {
                    return
                }

                if (activity.startupPending) {
                    activity.hideAd()
                } else {
                    activity.showPlayerAd(forceShow = true)
                }
            }

            else -> {
                val activity = target as WeatherActivity

                if(activity.isDestroyedOrFinishing())
                    return

                activity.loadAd(forceShow = true)
            }
        }
    }

    /**
     * The ad area follows whether an ad object still exists: VISIBLE while adHandle (kind 1) or
     * nativeAd (other kinds) is non-null, GONE once onDestroy has cleared it. Kind 1 hides the ad
     * instead while startup is pending.
     */
    override fun onAdSkip() {
        when (kind) {
            1 -> {
                val activity = target as VideoOpenActivity

                if (activity.isFinishingOrDestroyed()) {
                    return
                }

                if (activity.startupPending) {
                    activity.hideAd()
                } else {
                    (activity.binding as ActivityVideoOpenBinding).clAd.visibility =
                        if (activity.adHandle != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }

            else -> {
                val activity = target as WeatherActivity

                if(activity.isDestroyedOrFinishing()) {
                    return
                }

                val binding = activity.binding as WeatherActivityBinding
                binding.adContainer.visibility = if(activity.nativeAd != null) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Needs a ResultData and a ProxyBillingActivityV2 target. The response code read from the
     * returned intent goes with the intent's extras to activity.v when that is non-null; a
     * resultCode other than RESULT_OK or a non-zero response code is logged; the activity finishes
     * in every case.
     */
    override fun onResult(result: Any?) {
        val data = result as ResultData

        val activity = target as ProxyBillingActivityV2

        val intent = data.data

        val responseCodeFromIntent = zze.zzf(intent, "ProxyBillingActivityV2").responseCode

        activity.v?.send(
            responseCodeFromIntent,
            intent?.extras,
        )
        if (data.resultCode != Activity.RESULT_OK || responseCodeFromIntent != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode ${data.resultCode} and billing's responseCode: ${responseCodeFromIntent}",
            )
        }
        activity.finish()
    }

    override fun onSignal() {
        (target as SignalTarget).update(true)
    }

    override fun onScore(task: WeightedScore?) {
        (target as AdLoadTask2).handleScore(task)
    }

    /**
     * Only checks that target is a Toolbar and always returns false.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        target as Toolbar
        return false
    }

    override fun onStatusMessage(id: Int, status: String) {
        (target as AdLoadTask2).handleStatusMessage(id, status)
    }

    override fun onAdClicked() {
        (target as AdLoadTask2).handleClick()
    }

    /**
     * Only kind 1 reacts, hiding the ad while startup is pending and otherwise showing the ad
     * container; other kinds do nothing.
     */
    override fun onAdShow() {
        when (kind) {
            1 -> {
                val activity = target as VideoOpenActivity

                if (activity.isFinishingOrDestroyed()) {
                    return
                }

                if (activity.startupPending) {
                    activity.hideAd()
                } else {
                    (activity.binding as ActivityVideoOpenBinding).clAd.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onClose() {
        // no-op
    }

    /**
     * Destroys and clears the kind's ad object, so a later onAdSkip sees null and hides the
     * container; a second call finds null and destroys nothing.
     */
    override fun onDestroy() {
        when (kind) {
            1 -> {
                val activity = target as VideoOpenActivity
                activity.adHandle?.destroy()
                activity.adHandle = null
            }

            else -> {
                val activity = target as WeatherActivity
                activity.nativeAd?.destroy()
                activity.nativeAd = null
            }
        }
    }

    /**
     * Releases the owner's callbacks under its lock and nulls the list, so a repeat call releases
     * nothing; notifyClosed runs after the lock is dropped. Earlier holders are then closed the
     * same way, and finally the owner leaves closingHolders under the request lock.
     */
    override fun onFailure(error: Throwable) {
        val owner = target as AnalyticsHolder
        synchronized(owner.lock) {
            owner.callbacks.let { res ->
                if (res != null) {
                    for (callback in res) {
                        callback.release()
                    }
                    owner.callbacks = null
                }
            }
        }
        owner.stateListener.notifyClosed()
        val request = owner.request
        // 依次释放排在当前会话之前的会话
        for (analyticsHolder in request.activeHolders()) {
            // Identity comparison: if the owner is not in the list, the loop never breaks and
            // every listed holder is closed.
            if (analyticsHolder === owner) {
                break
            } else {
                synchronized(analyticsHolder.lock) {
                    analyticsHolder.callbacks.let { res ->
                        if (res != null) {
                            for (callback in res) {
                                callback.release()
                            }
                            analyticsHolder.callbacks = null
                        }
                    }
                }
                analyticsHolder.stateListener.notifyClosed()
            }
        }
        synchronized(request.lock) {
            request.closingHolders.remove(owner)
            Unit
        }
    }

    override fun onSuccess(result: Any?) {
        result as Void?
    }

    /**
     * Completes the DownloadAdapter target with both values in a PurchaseQueryResult; a null
     * argument throws at !! before completion.
     */
    fun completeDeferred(billingResult: BillingResult?, list: List<*>?) {
        val deferred = target as DownloadAdapter
        deferred.complete(
            PurchaseQueryResult(
                billingResult!!,
                list!!
            )
        )
    }


    /**
     * The value goes on as revenue with the impression id; impressionType and seqNum are not
     * passed on.
     */
    override fun onImpression(imp_id: String?, impressionType: String?, value: Double, seqNum: Int) {
        (target as AdLoadTask2).listener.onRevenue(value, imp_id)
    }

    /**
     * Applies the bid to the ad info with the session's priceContext, without notifying the
     * listener.
     */
    override fun onBidPrice(value: Double) {
        val session: AdMeasurementSession = target as AdLoadTask2
        session.adInfo.applyPrice(value, session.priceContext)
    }

    // The listener's names for the detail reports above.
    override fun onAdInfoReceived(info: WeightedScore?) = onScore(info)

    /**
     * A null message becomes an empty string because onStatusMessage takes a non-null String.
     */
    override fun onAdOpened(p1: Int, p2: String?) = onStatusMessage(p1, p2 ?: "")

    /**
     * p1 becomes the impression id and rank becomes seqNum, so onImpression drops the rank.
     */
    override fun onBidResult(p1: String?, p2: String?, price: Double, rank: Int) = onImpression(p1, p2, price, rank)

    override fun onRevenueReported(revenue: Double) = onBidPrice(revenue)
}

/**
 * 按 kind 选择初始宿主对象。
 */
private fun initialTarget(kind: Int): Any? {
    return when (kind) {
        CallbackDispatcher.AppBillingDone,
        CallbackDispatcher.RequestWrapperClearView,
        -> null

        else -> DownloadUtils()
    }
}
