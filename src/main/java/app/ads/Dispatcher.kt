/*
 * One class plays many unrelated callback roles, and the constructor used decides which. Each
 * constructor fills the untyped `first` and `second` slots with the state its role needs, and each
 * callback casts them back. The roles are Glide encoding, remote-call forwarding, a block counter,
 * a WorkManager dependency query, lazy extractor creation, TradPlus interstitial and AnyThink
 * native ad events, permission and Mintegral init callbacks, future completion and search-bar
 * input. Only `onSuccess` and `onFailure` check `type`; every other method relies on its casts, so
 * calling it on an instance built for another role throws ClassCastException.
 */
package app.ads

import app.sync.SyncManager
import app.ads3.AdManager2
import advertising.ImpressionMapper
import app.ads3.InterstitialAd2
import app.ads3.AdLoader
import app.ads3.BiddingReporter
import advertising.LoadResultCallback
import advertising.NativeAdUnit
import app.ads3.BannerLoadTracker
import app.ads3.TradPlusAdapter
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.webkit.GeolocationPermissions
import androidx.work.impl.WorkDatabase_Impl
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import browser.Browser
import androidx.camera.core.impl.utils.futures.FutureCallback
import closing.CloseAction
import collections.SmallArrayMap
import com.anythink.nativead.api.ATNativeNetworkListener
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView
import com.google.ads.mediation.mintegral.MintegralConstants
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.ads.mediation.mintegral.MintegralUtils
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.hjq.permissions.OnPermissionCallback
import com.mbridge.msdk.out.SDKInitStatusListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import continuations.ResultCallback
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.ResourceEncoder
import errors.AbortedOperationException
import extractors.ExtractorConstructorSource
import futures.CompletableResult
import futures.FutureCompleter
import app.search2.SearchHistoryManager
import java.io.File
import java.lang.reflect.Constructor
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import logging.TagLogger
import media.StreamExtractor
import naming.TargetNames
import searchnav.SearchLauncher
import net.CallListener
import net.CallbackWrapper
import net.RemoteCall
import networks.AdNetworks
import pages.BrowserPage
import playback.MediaItemMapper
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import processing.RequestBuilder
import app.adapters.TimestampedData
import com.bumptech.glide.load.engine.Resource
import results.ResultUtils
import search.SearchBarListener
import surfaces.OutputSpec
import surfaces.ProvidedSurface
import surfaces.SurfaceSink
import app.ui.BaseActivity
import units.AdUnit
import app.billing.Prefs
import app.billing.SearchEngines
import app.billing.BitmapUtils

class Dispatcher : FutureCallback<Any?>, SDKInitStatusListener, ResourceEncoder<BitmapDrawable>, CallListener, OnPermissionCallback,
    ATNativeNetworkListener, InterstitialAdListener, SearchBarListener {

    // Selects which of the roles below this instance plays.
    val type: Int
    /**
     * Role-specific slot whose meaning depends on the constructor; each method casts it to the
     * type that method expects.
     */
    var first: Any? = null
    /**
     * Second role-specific slot, cast per method just like `first`.
     */
    var second: Any? = null

    /**
     * Type 8 leaves both slots null; any other type gets an empty AtomicReference and an empty
     * SmallArrayMap.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            8 -> {}
            else -> {
                first = AtomicReference<Any>()
                second = SmallArrayMap<Any, Any>(0)
            }
        }
    }

    /**
     * Stores the given slot values unchanged; callers must match them to the methods they will
     * invoke.
     */
    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Type 4 keeps the output spec in `first` for `onFailure` logging and the builder in `second`
     * for `onSuccess`.
     */
    constructor(builder: RequestBuilder, output: OutputSpec) {
        type = 4
        second = builder
        first = output
    }

    /**
     * Type 6 keeps the context in `first`, which `onSearchClicked` checks for a BaseActivity.
     */
    constructor(context: Context) {
        type = 6
        first = context
        second = null
    }

    /**
     * Type 0 keeps the database for `getDependentWorkIds` and builds an insert adapter over the
     * same database.
     */
    constructor(database: WorkDatabase_Impl) {
        type = 0
        first = database
        second = DependencyInsertAdapter(database, 0)
    }

    /**
     * Counter starts at 0 and the flag at false, so `block` succeeds until the flag is set.
     */
    constructor(closeAction: CloseAction) {
        type = 12
        first = AtomicInteger(0)
        second = AtomicBoolean(false)
    }

    /**
     * Type 7: a successful call response goes to the function, and a failure goes to the result
     * callback.
     */
    constructor(function: (CallbackWrapper) -> Unit, callback: ResultCallback) {
        type = 7
        first = function
        second = callback
    }

    /**
     * The flag starts false, so the first `createExtractor` call tries to look up the constructor.
     */
    constructor(source: ExtractorConstructorSource) {
        type = 15
        first = source
        second = AtomicBoolean(false)
    }

    /**
     * Type 14 stores only the mapper; `first` stays null.
     */
    constructor(mediaItemMapper: MediaItemMapper) {
        type = 14
        second = mediaItemMapper
    }

    /**
     * TRANSFORMED makes Glide cache the resource after transformations, not the source data.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * Wraps the drawable's bitmap with the pool from `first` and delegates to the BitmapEncoder in
     * `second`, returning its success flag.
     */
    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        val bitmap = data.get().bitmap
        val pool = first as BitmapPool
        val resource = BitmapResource(bitmap, pool)
        return (second as BitmapEncoder).encode(resource, file, options)
    }

    /**
     * Wraps the throwable as a failed result so the callback in `second` sees the error instead of
     * a value.
     */
    override fun onCallFailed(call: RemoteCall, t: Throwable) {
        (second as ResultCallback).complete(ResultUtils.createFailure(t))
    }

    /**
     * The check and the increment happen under one lock, so no `block` can succeed after the flag
     * has been seen as set. A true result must be paired with exactly one `unblock`.
     */
    fun block(): Boolean {
        synchronized(this) {
            if (!(second as AtomicBoolean).get()) {
                (first as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    /**
     * Drops both references; any later callback that casts them will fail.
     */
    fun clear() {
        first = null
        second = null
    }

    /**
     * Empty text skips the history save but is still opened. Text that passes `isUrl` opens
     * directly; anything else is turned into a search-engine URL first.
     */
    override fun onTextSubmitted(text: String) {
        if (text.length > 0) {
            SearchHistoryManager.saveSearchHistory(TimestampedData(userId = SyncManager.enterRespId, data = text))
        }
        val url = if (!BitmapUtils.isUrl(text)) SearchEngines.buildSearchUrl(text) else text
        Browser.open(BrowserPage::class.java, url)
    }

    override fun onTextChanged(text: String) {
    }

    /**
     * Returns the `work_spec_id` of every dependency row whose prerequisite is `id`, in cursor
     * order; no match gives an empty list.
     */
    fun getDependentWorkIds(id: String): ArrayList<String> {
        val query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        query.bindString(1, id)
        val database = first as WorkDatabase_Impl
        // Called before querying, as Room requires, to assert no suspending transaction is active
        // on this thread.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        return try {
            // Sized to the row count so the list does not grow while rows are read.
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            list
        } finally {
            // The cursor is closed and the pooled query released even if reading a row throws.
            cursor.close()
            query.release()
        }
    }

    override fun isConsumed(): Boolean {
        return false
    }

    /**
     * Returns null once the constructor is known to be absent. Each call looks the constructor up
     * again under the flag's lock; only ClassNotFoundException sets the flag, so later calls skip
     * the lookup. Other lookup errors are rethrown wrapped.
     */
    fun createExtractor(vararg args: Any?): StreamExtractor? {
        val loaded = second as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(loaded) {
            if (loaded.get()) {
                null
            } else {
                try {
                    (first as ExtractorConstructorSource).getExtractorConstructor()
                } catch (e: ClassNotFoundException) {
                    loaded.set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            // The instance is created outside the lock, so concurrent callers can construct
            // extractors in parallel.
            return constructor.newInstance(*args) as StreamExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Decrements under the same lock as `block`. Calling it twice after a single `block` goes
     * 1→0→-1 and throws on the second call, leaving the counter at -1.
     */
    fun unblock() {
        synchronized(this) {
            (first as AtomicInteger).decrementAndGet()
            if ((first as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Passes the response to the function stored in `first` by the type-7 constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCallResponse(call: RemoteCall, response: CallbackWrapper) {
        (first as (CallbackWrapper) -> Unit).invoke(response)
    }

    override fun onAdClicked(info: TPAdInfo?) {
        (second as InterstitialAd2).notifyClicked()
    }

    override fun onAdClosed(info: TPAdInfo?) {
        (second as InterstitialAd2).notifyClosed(0)
    }

    override fun onAdFailed(error: TPAdError?) {
        // A null error is reported as code 0 with a null message.
        val code = error?.errorCode ?: 0
        val message = error?.errorMsg
        (second as InterstitialAd2).notifyLoadFailed(code, message)
    }

    /**
     * Show state is reset and the close is reported to the loader before the shown event. The
     * impression is mapped once, and its value is used both for the price comparison and for
     * revenue.
     */
    override fun onAdImpression(info: TPAdInfo?) {
        val unit = second as InterstitialAd2
        unit.resetShowState()
        (unit.loadController as AdLoader).reportClosed()
        unit.notifyShown()
        val impression = ImpressionMapper.map(unit.placement, info)
        (unit.reporter as BiddingReporter).compareTradPlusPrice(impression.value, info)
        unit.reportRevenue(impression)
    }

    /**
     * Stops with -10009 if the TradPlus adapter already lists the key in `first`. Otherwise a
     * non-empty ad source registers the unit's load key, records the bid at the computed eCPM and
     * hands the ad to the loader. A null or empty ad source is treated as a failure with code 3.
     */
    override fun onAdLoaded(info: TPAdInfo?) {
        val platform = AdManager2.getAdapter(22)
        val unit = second as InterstitialAd2
        if (platform is TradPlusAdapter) {
            if (platform.listeners.contains(first as String)) {
                unit.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR")
                return
            }
        }
        val adSourceId = info?.adSourceId
        if (adSourceId != null && adSourceId.length != 0) {
            val platformAgain = AdManager2.getAdapter(22)
            if (platformAgain is TradPlusAdapter) {
                platformAgain.listeners.add(unit.loadKey)
            }
            val ecpm = InterstitialAd2.computeEcpm(unit, info)
            (unit.reporter as BiddingReporter).recordTradPlusBid(unit.placementId, info, ecpm)
            val callback = LoadResultCallback(unit, 0)
            (unit.loadController as AdLoader).loadAd(first as String, unit.sceneId, info, unit.unitId, ecpm, unit, callback)
            return
        }
        unit.loadTracker.onLoadFailed(unit.unitId)
        unit.resetLoad()
        unit.notifyLoadFailed(3, "load failed custom")
    }

    override fun onAdVideoEnd(info: TPAdInfo?) {
    }

    /**
     * A video error ends the show: the show state is reset, and a null error becomes code 0.
     */
    override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {
        val unit = second as InterstitialAd2
        unit.resetShowState()
        unit.notifyShowFailed(error?.errorCode ?: 0, error?.errorMsg)
    }

    override fun onAdVideoStart(info: TPAdInfo?) {
    }

    override fun onCancel() {
    }

    /**
     * After the default handling, a permanent denial stores true under a key built from the origin
     * in `second`, e.g. "REQUEST_LOCATION_URL_" plus that origin.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super<OnPermissionCallback>.onDenied(permissions, doNotAskAgain)
        if (doNotAskAgain) {
            val key = "REQUEST_LOCATION_URL_" + (second as String)
            Prefs.put(true, key)
        }
    }

    /**
     * Type 1 cancels the result in `second` on an abort and completes the completer in `first`
     * with null on any other error. `checkState` throws if that cancel or complete returns false.
     * Other types log at level 3 for a cancellation with `targets` equal to 2, and at level 5
     * otherwise.
     */
    override fun onFailure(t: Throwable) {
        when (type) {
            1 -> {
                if (t is AbortedOperationException) {
                    androidx.core.util.Preconditions.checkState((second as CompletableResult).cancel(false), null)
                } else {
                    androidx.core.util.Preconditions.checkState((first as FutureCompleter).complete(null), null)
                }
            }
            else -> {
                val targets = (first as OutputSpec).targets
                if (targets == 2 && t is CancellationException) {
                    TagLogger.log(3, "DualSurfaceProcessorNode")
                } else {
                    TargetNames.describe(targets)
                    TagLogger.log(5, "DualSurfaceProcessorNode")
                }
            }
        }
    }

    /**
     * Partial grants do nothing; with all granted, the callback is told to allow the origin in
     * `second` without retaining the choice.
     */
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            val callback = first as GeolocationPermissions.Callback?
            if (callback != null) {
                callback.invoke(second as String, true, false)
            }
        }
    }

    /**
     * Forwards the message of an SDK error built with code 105.
     */
    override fun onInitFail(message: String?) {
        val error = MintegralConstants.createSdkError(105, message)
        val errorMessage = error.message
        (second as InitializationCompleteCallback).onInitializationFailed(errorMessage)
        error.toString()
    }

    /**
     * Privacy is configured with the context from `first` before success is reported.
     */
    override fun onInitSuccess() {
        val sdk = MintegralMediationAdapter.b
        MintegralUtils.configureMintegralPrivacy(first as Context, sdk)
        (second as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * The load timer stops first. The code defaults to 100 and is replaced only by a parsable code
     * string: "2001" gives 2001, while "abc" or null stays 100.
     */
    override fun onNativeAdLoadFail(error: com.anythink.core.api.AdError?) {
        val unit = first as NativeAdUnit
        AdUnit.stopLoadTimer(unit)
        var code = 100
        if (error != null) {
            try {
                val codeText = error.code
                if (codeText != null) {
                    code = Integer.parseInt(codeText)
                }
            } catch (e: Exception) {
            }
        }
        unit.notifyLoadFailed(code, error?.desc)
    }

    /**
     * The eCPM is set before the duplicate check. A network mapped to 4 takes an estimate computed
     * once from 2.5 and 20.5 and cached on the unit. A repeated key in `second`, or a "custom"
     * extra of "admob", fails the load instead.
     */
    override fun onNativeAdLoaded() {
        val unit = first as NativeAdUnit
        val atTopAdInfo = unit.nativeLoader?.checkAdStatus()?.atTopAdInfo
        var ecpm = 0.0
        if (atTopAdInfo != null) {
            ecpm = atTopAdInfo.ecpm
            if (AdNetworks.mapNetwork(atTopAdInfo.networkFirmId) == 4) {
                if (!(unit.cachedEcpm > 0.0)) {
                    unit.cachedEcpm = AdNetworks.estimateEcpm(atTopAdInfo.placementId, 2.5, 20.5)
                }
                ecpm = unit.cachedEcpm
            }
        }
        unit.setEcpm(ecpm)
        val platform = AdManager2.getAdapter(26)
        if (platform is BannerLoadTracker) {
            if (platform.loadedIds.contains(second as String)) {
                unit.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR")
                return
            }
        }
        if (atTopAdInfo != null) {
            val extInfoMap = atTopAdInfo.extInfoMap
            // A missing map or entry turns into the string "null", so only a real "admob" value
            // matches.
            if (extInfoMap?.get("custom").toString() == "admob") {
                unit.bindAd(null)
                val currentExtInfoMap = unit.nativeLoader?.checkAdStatus()?.atTopAdInfo?.extInfoMap
                if (currentExtInfoMap?.get("custom").toString() == "admob") {
                    unit.nativeLoader?.nativeAd
                }
                unit.notifyLoadFailed(3, "load failed custom")
                return
            }
            val platformAgain = AdManager2.getAdapter(26)
            if (platformAgain is BannerLoadTracker) {
                platformAgain.loadedIds.add(unit.loadKey)
            }
            val price: Double
            // Firm id 2 bids with the cached estimate, which stays 0.0 if no network-4 load ever
            // filled it.
            if (atTopAdInfo.networkFirmId == 2) {
                price = unit.cachedEcpm
                unit.setBidPrice(price)
            } else {
                price = atTopAdInfo.ecpm
                unit.setBidPrice(atTopAdInfo.ecpm)
            }
            unit.events.reportNativeLoaded(unit.placementId, atTopAdInfo, price)
            unit.setNetwork(AdNetworks.mapNetwork(atTopAdInfo.networkFirmId))
            unit.notifyLoaded()
        } else {
            // No top ad info means nothing is usable, reported as code 2.
            unit.notifyLoadFailed(2, "load failed")
        }
    }

    /**
     * Type 1 completes the completer with null and throws via `checkState` if it was already done.
     * Other types hand the surface to the sink of the builder in `second`.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            1 -> {
                androidx.core.util.Preconditions.checkState((first as FutureCompleter).complete(null), null)
            }
            else -> {
                val surface = result as ProvidedSurface
                ((second as RequestBuilder).sink as SurfaceSink).onSurfaceProvided(surface)
            }
        }
    }

    /**
     * Does nothing unless `first` is a BaseActivity. With no current tab or URL, the search starts
     * from an empty string.
     */
    override fun onSearchClicked() {
        val context = first as Context?
        val activity = if (context is BaseActivity<*>) context else null
        if (activity != null) {
            val url = Browser.currentTab?.webView?.url ?: ""
            SearchLauncher.start(activity, url, (second as WebHomeView).headerBinding.searchBox, 0)
        }
    }
}
