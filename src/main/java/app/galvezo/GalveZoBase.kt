/*
 * Holds one `state` object whose type is fixed by `kind`, and every method casts `state` or `this`
 * to the type it needs. The ad callbacks dispatch on kind to a ConfigManager, BiddingManager or
 * AdHandler, where they update the ad cache, launch coroutines on the main dispatcher and add or
 * drop price and bid records. A list of PlacementKey entries serves as a price book; its writes
 * and max-price queries all lock this instance. The player methods cast `this` to PlayerControl
 * and fill `state`, a single Timeline.Window, on each timeline lookup. Other methods forward to a
 * TaskHolder or feed a bounded task queue.
 */
package app.galvezo

import admodel.AdInfo
import admodel.OmStatus
import admodel.SessionParams
import app.ads3.AdFailCoroutine
import app.ads3.AdHandler
import app.ads3.AdMeasurementSession
import ads.AdReloadCoroutine
import app.ads3.BiddingManager
import app.ads3.AdTaskCoroutine
import ads.AdapterRegistry
import app.ads3.ConfigManager
import app.ads3.CountedFactory
import app.ads3.FloorTable
import ads.HandlerFailCoroutine
import ads.UnitLoadState as LoadState
import app.ads3.MmkvStore
import app.ads3.PlacementCoroutine
import app.ads3.PlacementKey
import app.ads3.SdkInitializer
import ads.SessionListener
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import androidx.datastore.preferences.protobuf.m_2
import billing.BillingCallback
import adcallback.BidCallback
import checks.AdCheck
import com.google.firebase.messaging.r_2
import com.mitavio.sdk.api.toponCustom.ToponNotify
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify
import dao.DaoCallbacks
import dispatchers.CoroutineContexts
import app.billing.CountryFlags
import common.AppScope
import coroutines.CoroutineLauncher
import loader.AdRequest
import loader.CanStartBidContinuation
import loader.DataSource
import loader.Response
import loader.ResponseFactory
import androidx.media3.common.Timeline
import media.ValueSource
import androidx.media3.common.util.Util
import tasks.TaskHolder
import player.PlayerControl
import app.ads3.AdSource
import tasks.TaskRunnable
import util.RecordDeleter
import java.util.ArrayDeque
import java.util.Arrays

/**
 * The runtime type of state depends on kind, and every method casts it to the type it needs. In
 * the ad callbacks kind 8 means ConfigManager, 9 means BiddingManager and any other kind means
 * AdHandler. Calling a method meant for another kind throws ClassCastException.
 */
abstract class GalveZoBase(@JvmField var state: Any?, @JvmField val kind: Int) :
    ResponseFactory, ValueSource, BillingCallback, SessionListener {

    /**
     * Picks the starting state per kind: 2 gets a 3-second linear ValueAnimator, 4 gets the
     * Timeline.Window the player methods fill, 7 an empty list, 5 null, and every other kind an
     * ArrayDeque of initial capacity 20. Kinds 8 and 9 also land in that last branch, so the ad
     * callbacks for those kinds need the primary constructor with the right manager.
     */
    constructor(kind: Int) : this(
        when (kind) {
            2    -> ValueAnimator().apply {
                duration     = 3_000L
                interpolator = LinearInterpolator()
            }
            4    -> Timeline.Window()
            7    -> arrayListOf<Any?>()
            5    -> null
            else -> {
                RecordDeleter.chars
                ArrayDeque<Any?>(20)
            }
        },
        kind
    )

    private fun onIndexA(index: Int) { }
    private fun onRequestB(request: AdMeasurementSession) { }
    private fun onResultC(result: AdInfo) { }
    private fun onFlagD(flag: Boolean) { }
    private fun onPriceE(price: Double) { }
    private fun onPriceIndexF(price: Double, index: Int) { }
    private fun onPriceNameG(price: Double, name: String) { }
    private fun onCodeH(code: Int) { }
    private fun onRequestI(request: AdMeasurementSession) { }
    private fun onResultJ(result: AdInfo) { }
    private fun onFlagK(flag: Boolean) { }
    private fun onPriceL(price: Double) { }
    private fun onPriceIndexM(price: Double, index: Int) { }
    private fun onPriceNameN(price: Double, name: String) { }
    private fun onCodeO(code: Int) { }
    private fun onRequestP(request: AdMeasurementSession) { }
    private fun onResultQ(result: AdInfo) { }
    private fun onFlagR(flag: Boolean) { }

    private fun onResultU(code: Int, key: String, result: AdInfo) { }
    private fun onPairV(a: String, b: String) { }
    private fun onFlagW(flag: Boolean) { }
    private fun onResultX(code: Int, key: String, result: AdInfo) { }
    private fun onPairY(a: String, b: String) { }
    private fun onFlagZ(flag: Boolean) { }
    private fun onResultA0(code: Int, key: String, result: AdInfo) { }
    private fun onPairB0(a: String, b: String) { }
    private fun onFlagC0(flag: Boolean) { }
    private fun onCodeD0(code: Int) { }
    private fun onCodeE0(code: Int) { }
    private fun onCodeF0(code: Int) { }
    private fun onRequestG0(request: AdMeasurementSession) { }

    private fun onNameU(name: String) { }
    private fun onNameV(name: String) { }
    private fun onNameW(name: String) { }
    private fun onPriceX(price: Double) { }
    private fun onPriceIndexY(price: Double, index: Int) { }
    private fun onPriceNameZ(price: Double, name: String) { }

    /**
     * Needs a TaskHolder in state. It looks up the holder's unitId in the store's map; a missing
     * entry does nothing. Otherwise `running` is cleared before `stop()` is called.
     */
    open fun stopAutoLoad() {
        val holder    = state as TaskHolder
        val loadState = ((holder.store as m_2).b as HashMap<String, *>)[holder.unitId as String] as? LoadState
        if (loadState != null) {
            loadState.running = false
            loadState.stop()
        }
    }

    open fun onRangeChanged(start: Int, end: Int) { }

    open fun setListener(listener: DaoCallbacks) { }

    /**
     * Builds a probe key with price 0.0 and removes the first stored entry equal to it under
     * PlacementKey equality; if none matches, the list is unchanged. Callers pass the hash key as
     * `format`, the same slot putEntry stores it in. It locks the same monitor as putEntry and the
     * max-price queries.
     */
    @Synchronized
    fun removeEntry(platformId: Int, name: String?, unitId: String?, format: String?) {
        val key = PlacementKey(platformId, name, unitId, 0.0, format)
        (state as ArrayList<*>).remove(key)
    }

    override fun onPriceUpdated(price: Double) { }

    override fun onPriceIndexUpdated(price: Double, index: Int) { }

    override fun onIndexChanged(index: Int) { }

    /**
     * Null keys are ignored. Kind 8 only reads its notify map, so later calls with the same key
     * fire again. Kind 9 and other kinds remove the entry, so each notify fires at most once per
     * key. A key with no entry does nothing.
     */
    override fun onToponUnReady(key: String?) {
        when (kind) {
            8 -> if (key != null) {
                val notify: ToponNotify? = (state as ConfigManager).toponNotifies.get(key) as ToponStrategy1Notify?
                notify?.onToponCustomUnReady()
            }
            9 -> if (key != null) {
                val notify: ToponNotify? = (state as BiddingManager).toponNotifies.remove(key) as ToponStrategy1Notify?
                notify?.onToponCustomUnReady()
            }
            else -> if (key != null) {
                val notify: ToponNotify? = (state as AdHandler).toponNotifies.remove(key) as ToponStrategy1Notify?
                notify?.onToponCustomUnReady()
            }
        }
    }

    override fun onFlagChangedA(flag: Boolean) { }

    /**
     * Follows the same rules as onToponUnReady, but for the Tradplus notify maps: kind 8 keeps its
     * entry and the other kinds remove it.
     */
    override fun onTradplusUnReady(key: String?) {
        when (kind) {
            8 -> if (key != null) {
                val notify = (state as ConfigManager).tradplusNotifies.get(key) as TradplusBidNotify?
                notify?.onCustomUnReady()
            }
            9 -> if (key != null) {
                val notify = (state as BiddingManager).tradplusNotifies.remove(key) as TradplusBidNotify?
                notify?.onCustomUnReady()
            }
            else -> if (key != null) {
                val notify = (state as AdHandler).tradplusNotifies.remove(key) as TradplusBidNotify?
                notify?.onCustomUnReady()
            }
        }
    }

    override fun onPairChanged(a: String?, b: String?) { }

    override fun onAdInfoChanged(info: AdInfo?) { }

    override fun onFlagChangedB(flag: Boolean) { }

    override fun onCodeChanged(code: Int) { }

    override fun onNameChanged(name: String?) { }

    /**
     * Returns the state list itself, not a copy, so callers see later changes to the book.
     */
    override fun getEntries(): List<*> =
        state as List<*>

    /**
     * Counts as empty when the list is empty, or when its only element is an AdCheck whose
     * isStatic() is true. For example, [static check] gives true, and [static check, other] gives
     * false. A single element that is not an AdCheck throws ClassCastException.
     */
    override fun isEmpty(): Boolean =
        (state as List<*>).let {
            it.isEmpty() || it.size == 1 && (it[0] as AdCheck).isStatic()
        }

    /**
     * Skips entries with platformId 5 and returns 0.0 when nothing is left. For example, entries
     * priced (platform 1, 2.5) and (platform 5, 9.0) give 2.5.
     */
    @Synchronized
    fun maxPriceExcludingClosed(): Double =
        (state as ArrayList<PlacementKey>)
            .filter { it.platformId != 5 }
            .maxByOrNull { it.price }?.price ?: 0.0

    /**
     * A null type matches every entry, so this becomes the overall maximum; an empty match gives
     * 0.0.
     */
    @Synchronized
    fun maxPriceForType(type: Int?): Double =
        (state as ArrayList<PlacementKey>)
            .filter { type == null || it.platformId == type }
            .maxByOrNull { it.price }?.price ?: 0.0

    /**
     * Falls back to "" when state is not a TaskHolder or its unitId is not a String.
     */
    open fun getAdUnitId(): String = (state as? TaskHolder)?.unitId as? String ?: ""

    /**
     * Kind 8 removes the price-book entry. Its hash key comes from the request for network type 4,
     * from the ad object for 11, and is "" otherwise. If adObject is null, the key is the string
     * "null". This matches the keys kind 8 uses in onAdLoaded and onAdLoadFailed. The other kinds
     * feed the price into FloorTable. They schedule a reload only when auto-load is running with
     * autoReload set and the info's networkType is 22.
     */
    override fun onAdClosed(request: AdMeasurementSession, info: AdInfo?) {
        when (kind) {
            8 -> {
                val data    = request.adData
                val hashKey = when (data.networkType) {
                    4    -> request.hashCode().toString()
                    11   -> data.adObject?.hashCode().toString()
                    else -> ""
                }
                (state as ConfigManager).apply {
                    CountedFactory.priceBook.removeEntry(config.adType, data.adName, unitId, hashKey)
                }
            }
            9 -> {
                val data = request.adData
                FloorTable.update(data.price, data.floorTag)
                (state as BiddingManager).apply {
                    if (loadState.running && loadState.autoReload && info != null && info.networkType == 22) {
                        CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null, AdReloadCoroutine(this, null, 6), 2)
                    }
                }
            }
            else -> {
                val data = request.adData
                FloorTable.update(data.price, data.floorTag)
                (state as AdHandler).apply {
                    if (loadState.running && loadState.autoReload && info != null && info.networkType == 22) {
                        CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null, AdReloadCoroutine(this, null, 9), 2)
                    }
                }
            }
        }
    }

    /**
     * Needs `this` to be a PlayerControl and state a Timeline.Window (kind 4). An empty timeline
     * returns the sentinel constant. Otherwise the current window is filled into state, and its
     * duration is converted from microseconds to milliseconds.
     */
    open fun getContentPosition(): Long {
        val player = this as PlayerControl
        val timeline: Timeline = player.getCurrentTimeline()
        return if (timeline.isEmpty()) {
            -9223372036854775807L
        } else {
            Util.usToMs(
                timeline.getWindow(player.getCurrentMediaItemIndex(), state as Timeline.Window, 0L).durationUs
            )
        }
    }

    /**
     * Each kind schedules its own failure coroutine on the main dispatcher with the code and
     * message. It then calls adCache.b() and drops the record for this ad. Kind 8 uses the price
     * book with the inline hash key. Kind 9 and the other kinds use removeBid with hashKeyFor.
     */
    override fun onAdLoadFailed(request: AdMeasurementSession, info: AdInfo?, code: Int, msg: String?) {
        when (kind) {
            8 -> {
                CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null,
                    AdFailCoroutine(state as ConfigManager, request, code, msg, null), 2)
                (state as ConfigManager).apply {
                    adCache.b()
                    val data     = request.adData
                    val hashKey  = when (data.networkType) {
                        4          -> request.hashCode().toString()
                        11         -> data.adObject?.hashCode().toString()
                        else       -> ""
                    }
                    CountedFactory.priceBook.removeEntry(config.adType, data.adName, unitId, hashKey)
                }
            }
            9 -> {
                CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null,
                    PlacementCoroutine(state as BiddingManager, request, code, msg, null), 2)
                (state as BiddingManager).apply {
                    adCache.b()
                    val data    = request.adData
                    val hashKey = hashKeyFor(request, data)
                    removeBid(data.adName, hashKey)
                }
            }
            else -> {
                CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null,
                    HandlerFailCoroutine(state as AdHandler, request, code, msg, null), 2)
                (state as AdHandler).apply {
                    adCache.b()
                    val data    = request.adData
                    val hashKey = hashKeyFor(request, data)
                    removeBid(data.adName, hashKey)
                }
            }
        }
    }

    /**
     * Only runs the player's application-thread check; it changes no playback state here.
     */
    open fun stopPlayback() {
        (this as PlayerControl).verifyApplicationThread()
    }

    /**
     * Every kind stores the request in the cache under unitId, schedules its task coroutine, sets
     * `loaded` and calls adCache.b() before recording the price. Kind 8 records only for ad types
     * 2 or 5, with force = true, so a lower price still overwrites the stored one. Kind 9 also
     * raises highestPrice. For example, at 1.2 a price of 0.8 leaves it at 1.2, while 1.5 lifts it
     * to 1.5.
     */
    override fun onAdLoaded(request: AdMeasurementSession, info: AdInfo?) {
        when (kind) {
            8 -> {
                (state as ConfigManager).apply {
                    adCache.c(unitId, request)
                    CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null,
                        AdTaskCoroutine(state as ConfigManager, request, null, 9), 2)
                    loadState.loaded = true
                    adCache.b()
                    val data     = request.adData
                    val hashKey  = when (data.networkType) {
                        4    -> request.hashCode().toString()
                        11   -> data.adObject?.hashCode().toString()
                        else -> ""
                    }
                    val name        = data.adName
                    val weight      = data.price
                    val type        = (state as ConfigManager).config.adType
                    if (type == 2 || type == 5) {
                        CountedFactory.priceBook.putEntry(name, (state as ConfigManager).unitId, hashKey, type, weight, true)
                    }
                }
            }
            9 -> {
                (state as BiddingManager).apply {
                    adCache.c(unitId, request)
                    CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null,
                        AdTaskCoroutine(state as BiddingManager, request, null, 10), 2)
                    loadState.loaded = true
                    adCache.b()
                    val data    = request.adData
                    val hashKey = hashKeyFor(request, data)
                    recordBid(data.price, data.adName, hashKey)
                    val price = request.adData.price
                    if (price > highestPrice) highestPrice = price
                }
            }
            else -> {
                (state as AdHandler).apply {
                    adCache.c(unitId, request)
                    CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null,
                        AdTaskCoroutine(state as AdHandler, request, null, 13), 2)
                    loadState.loaded = true
                    adCache.b()
                    val data    = request.adData
                    val hashKey = hashKeyFor(request, data)
                    recordBid(data.price, data.adName, hashKey)
                }
            }
        }
    }

    /**
     * Returns whether the player's available commands contain `code`, after the thread check.
     */
    open fun isRendererEnabled(code: Int): Boolean {
        val player = this as PlayerControl
        player.verifyApplicationThread()
        return player.availableCommands.contains(code)
    }

    /**
     * Kind 8 keeps its records on dismissal. The other kinds drop the bid stored under the same
     * name and hashKeyFor key that onAdLoaded recorded.
     */
    override fun onAdDismissed(request: AdMeasurementSession) {
        when (kind) {
            8 -> { }
            9 -> {
                val data = request.adData
                (state as BiddingManager).apply {
                    val hashKey = hashKeyFor(request, data)
                    removeBid(data.adName, hashKey)
                }
            }
            else -> {
                val data    = request.adData
                val hashKey = hashKeyFor(request, data)
                (state as AdHandler).removeBid(data.adName, hashKey)
            }
        }
    }

    /**
     * Gives false for an empty timeline; otherwise it fills the current window into state and
     * returns its isDynamic flag.
     */
    open fun isCurrentWindowLive(): Boolean {
        val player = this as PlayerControl
        val timeline: Timeline = player.getCurrentTimeline()
        return !timeline.isEmpty() &&
                timeline.getWindow(player.getCurrentMediaItemIndex(), state as Timeline.Window, 0L).isDynamic
    }

    /**
     * Stores the request in the kind's ad cache under its unitId, through the same call onAdLoaded
     * makes.
     */
    override fun onAdClicked(request: AdMeasurementSession) {
        when (kind) {
            8 -> (state as ConfigManager).apply {
                adCache.c(unitId, request)
            }
            9 -> (state as BiddingManager).apply {
                adCache.c(unitId, request)
            }
            else -> (state as AdHandler).apply {
                adCache.c(unitId, request)
            }
        }
    }

    /**
     * Returns the current window's isLive() result, or false for an empty timeline; the shared
     * window in state is overwritten.
     */
    open fun hasNextWindow(): Boolean {
        val player = this as PlayerControl
        val timeline: Timeline = player.getCurrentTimeline()
        return !timeline.isEmpty() &&
                timeline.getWindow(player.getCurrentMediaItemIndex(), state as Timeline.Window, 0L).isLive()
    }

    /**
     * Leaves out platform 5 and any entry whose joined name+unitId+format string equals s+s1+s2;
     * nulls join as "null". Since only the joined strings are compared, ("a","bc","") and
     * ("ab","c","") count as the same key, and both are excluded by the query "abc".
     */
    @Synchronized
    fun maxPriceForKey(s: String?, s1: String?, s2: String?): Double =
        (state as ArrayList<PlacementKey>)
            .filter { it.name + it.unitId + it.format != s + s1 + s2 && it.platformId != 5 }
            .maxByOrNull { it.price }?.price ?: 0.0

    /**
     * Returns the current window's isSeekable flag, or false for an empty timeline.
     */
    open fun isCurrentWindowDynamic(): Boolean {
        val player = this as PlayerControl
        val timeline: Timeline = player.getCurrentTimeline()
        return !timeline.isEmpty() &&
                timeline.getWindow(player.getCurrentMediaItemIndex(), state as Timeline.Window, 0L).isSeekable
    }

    override fun onPriceStringUpdated(price: Double, s: String?) { }

    /**
     * Locks the cache and then its map while it walks the list for this unitId; a missing list
     * gives false. The walk prunes expired sessions as it goes. It stops at the first session
     * whose bid type is 1 or 2 and whose network adapter reports ready, so expired sessions after
     * that one stay in the list.
     */
    open fun hasReadyAd(): Boolean {
        val holder        = state as TaskHolder
        val cache         = holder.cache as r_2
        val unitId        = holder.unitId as String
        val readyBidTypes = intArrayOf(1, 2)
        var readyAd: AdMeasurementSession? = null
        synchronized(cache) {
            val list = (cache.d as HashMap<String, *>)[unitId] as MutableList<*>?
            if (list != null) {
                val iterator = list.iterator()
                synchronized(cache.d as HashMap<*, *>) {
                    // Drops expired ads and stops at the first one with a ready bid type and a ready network adapter
                    while (readyAd == null && iterator.hasNext()) {
                        val candidate = iterator.next() as AdMeasurementSession
                        if (candidate.isExpired()) {
                            iterator.remove()
                        } else {
                            val info = candidate.adData
                            if (info.bidType in readyBidTypes) {
                                val adapter = AdapterRegistry.instance.findAdapter(info.network)
                                if (adapter != null && adapter.isReady()) {
                                    readyAd = candidate
                                }
                            }
                        }
                    }
                }
            }
        }
        return readyAd != null
    }

    override fun onAdError(code: Int, message: String?, info: AdInfo?) { }

    /**
     * True only when the playback state is 3, play-when-ready is set and the suppression reason is
     * 0, all at once.
     */
    open fun isPlaying(): Boolean {
        val player = this as PlayerControl
        return player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0
    }

    /**
     * Ignores the request and wraps the state, which must be a DataSource, in a continuation.
     */
    override fun create(registry: AdRequest): Response =
        CanStartBidContinuation(state as DataSource, 2)

    /**
     * Computes the CountryFlags flag on the first call from the stored "data3" string and caches
     * it. A missing value reads as "", which gives false. When the flag is set, the lookup `g(20,
     * unitId)` is tried first and `i(unitId)` is the fallback; otherwise only `i` is used.
     */
    open fun getCurrentAdInfo(): SessionParams? {
        val holder = state as TaskHolder
        val isInt  = CountryFlags.isApplovinInt ?: run {
            val appId = MmkvStore.getStringOrDefault("data3", null) ?: ""
            appId.contains("applovin_int").also { CountryFlags.isApplovinInt = it }
        }
        val unitId = holder.unitId as String
        val mgr    = holder.cache as r_2
        return if (isInt) {
            mgr.g(20, unitId)?.sessionParams ?: mgr.i(unitId)?.sessionParams
        } else {
            mgr.i(unitId)?.sessionParams
        }
    }

    override fun onAdShown(request: AdMeasurementSession) { }

    // The session callbacks under the names the kind-8 listener (app.ads3.AdListenerAdapter) overrides them by.
    open fun onVisibilityChanged(visible: Boolean) { }

    /**
     * Has an empty body, so this click callback has no effect unless a subclass overrides it.
     */
    open fun onAdClick(unitId: String?, errorMessage: String?) { }

    /**
     * Forwards to onAdLoadFailed, so overriding either name changes how failures are handled.
     */
    open fun onAdFailedToLoad(request: AdMeasurementSession, info: AdInfo?, code: Int, msg: String?) = onAdLoadFailed(request, info, code, msg)

    /**
     * Drops `info` and forwards to the single-argument onAdShown.
     */
    open fun onAdShown(request: AdMeasurementSession, info: AdInfo?) = onAdShown(request)

    /**
     * Has an empty body, so paid-event values are ignored unless a subclass overrides it.
     */
    open fun onPaidEvent(value: Double, currencyCode: String?) { }

    /**
     * Reports OM_FAILED and returns at once when no launcher is set. Otherwise it reads launcher a
     * second time. The TaskHolder fallback runs only if that second read returns null after the
     * first did not.
     */
    open fun initAds(flag: Boolean, callback: BidCallback) {
        if (SdkInitializer.launcher == null) {
            callback.onOmResult(OmStatus.OM_FAILED, null)
            return
        }
        val context: Context = SdkInitializer.getContext()
        val launcher = SdkInitializer.launcher
        if (launcher != null) {
            launcher.start(
                context,
                AdSource(this, flag, callback),
                null
            )
        } else {
            (state as TaskHolder).initialize(flag, callback)
        }
    }

    /**
     * Checks whether the entry exists by PlacementKey equality, using a probe built with the new
     * weight, and stores hashKey in the key's format slot. An existing entry's price changes only
     * when the new weight is higher or force is set. For example, with 1.0 stored, 0.5 without
     * force keeps 1.0, and 0.5 with force stores 0.5. Unmatched keys are appended.
     */
    @Synchronized
    fun putEntry(name: String?, unitId: String?, hashKey: String?, type: Int, weight: Double, force: Boolean) {
        val key    = PlacementKey(type, name, unitId, weight, hashKey)
        val stored = state as ArrayList<PlacementKey>
        val existingIndex = stored.indexOf(key)
        val exists = existingIndex >= 0
        if (exists && (weight > stored[existingIndex].price || force)) {
            stored[existingIndex].price = weight
        }
        if (!exists) stored.add(key)
    }

    /**
     * Caps the queue at 20 tasks; offers made when it is full are dropped without notice.
     */
    fun enqueueTask(taskRunnable: TaskRunnable) {
        val queue = state as ArrayDeque<TaskRunnable>
        if (queue.size < 20) queue.offer(taskRunnable)
    }

    /**
     * Kind 6 needs a List in state. It prints "values=[...]" when the list has values and "" when
     * it is empty. Kind 7 always prints "".
     */
    override fun toString(): String = when (kind) {
        6    -> {
            val sb = StringBuilder()
            val values = state as List<*>
            if (values.isNotEmpty()) sb.append("values=").append(Arrays.toString(values.toTypedArray()))
            sb.toString()
        }
        7    -> ""
        else -> super.toString()
    }

    /**
     * Ignores repeatCurrent and seeks the player to the given window and position.
     */
    open fun seekToTarget(windowIndex: Int, repeatCurrent: Boolean, positionMs: Long) = (this as PlayerControl).seekTo(windowIndex, positionMs)

    /**
     * Ignores `command` and seeks within the current media item.
     */
    open fun seekToDefaultPosition(command: Int, positionMs: Long) {
        seekToTarget((this as PlayerControl).getCurrentMediaItemIndex(), false, positionMs)
    }

    /**
     * With an empty timeline or an ad playing, this only runs stopPlayback. A repeat mode of 1 is
     * handed to the timeline as 0; other modes pass through. If a next window exists, it is looked
     * up again and sought to at the sentinel position, with repeatCurrent set when it is the
     * current index. With no next window, it restarts the current item only if both
     * hasNextWindow() and isCurrentWindowLive() hold.
     */
    open fun seekToNext() {
        val player = this as PlayerControl
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            val timeline: Timeline = player.getCurrentTimeline()
            val nextIndex = if (timeline.isEmpty()) -1 else {
                val currentIndex = player.getCurrentMediaItemIndex()
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                val navigationMode = if (repeatMode == 1) 0 else repeatMode
                player.verifyApplicationThread()
                timeline.getNextWindowIndex(currentIndex, navigationMode, player.shuffleModeEnabled)
            }
            if (nextIndex != -1) {
                val currentTimeline: Timeline = player.getCurrentTimeline()
                val target = if (currentTimeline.isEmpty()) -1 else {
                    val currentIndex = player.getCurrentMediaItemIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val navigationMode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    currentTimeline.getNextWindowIndex(currentIndex, navigationMode, player.shuffleModeEnabled)
                }
                when {
                    target == -1                                 -> stopPlayback()
                    target == player.getCurrentMediaItemIndex()  -> seekToTarget(player.getCurrentMediaItemIndex(), true, -9223372036854775807L)
                    else                                         -> seekToTarget(target, false, -9223372036854775807L)
                }
            } else if (hasNextWindow() && isCurrentWindowLive()) {
                seekToTarget(player.getCurrentMediaItemIndex(), false, -9223372036854775807L)
            } else {
                stopPlayback()
            }
            return
        }
        stopPlayback()
    }

    /**
     * Treats positionMs as an offset from the current position and clamps the result to 0, and to
     * the duration when that is not the sentinel. For example, position 5000 with offset -8000
     * gives 0, and offset +10000 with duration 12000 gives 12000.
     */
    open fun seekTo(command: Int, positionMs: Long) {
        val player   = this as PlayerControl
        val target   = player.getCurrentPosition() + positionMs
        val duration = player.getDuration()
        seekToDefaultPosition(
            command,
            Math.max(
                if (duration != -9223372036854775807L) Math.min(target, duration) else target,
                0L
            )
        )
    }

    /**
     * With an empty timeline or an ad playing, this only runs stopPlayback. When hasNextWindow()
     * holds and isCurrentWindowDynamic() does not, it moves to the previous window or stops if
     * there is none. Otherwise it moves to the previous window only if one exists and the position
     * is at most maxSeekToPreviousPosition; in every other case the current item restarts at 0.
     * For example, with a 3000 limit, position 2000 goes back a window and 5000 restarts.
     */
    open fun seekToPrevious() {
        val player = this as PlayerControl
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            val timeline: Timeline = player.getCurrentTimeline()
            val previousIndex = if (timeline.isEmpty()) -1 else {
                val currentIndex = player.getCurrentMediaItemIndex()
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                val navigationMode = if (repeatMode == 1) 0 else repeatMode
                player.verifyApplicationThread()
                timeline.getPreviousWindowIndex(currentIndex, navigationMode, player.shuffleModeEnabled)
            }
            val hasPrevious = previousIndex != -1
            if (hasNextWindow() && !isCurrentWindowDynamic()) {
                if (hasPrevious) {
                    val currentTimeline: Timeline = player.getCurrentTimeline()
                    val target = if (currentTimeline.isEmpty()) -1 else {
                        val currentIndex = player.getCurrentMediaItemIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        val navigationMode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        currentTimeline.getPreviousWindowIndex(currentIndex, navigationMode, player.shuffleModeEnabled)
                    }
                    when {
                        target == -1                                 -> stopPlayback()
                        target == player.getCurrentMediaItemIndex()  -> seekToTarget(player.getCurrentMediaItemIndex(), true, -9223372036854775807L)
                        else                                         -> seekToTarget(target, false, -9223372036854775807L)
                    }
                } else {
                    stopPlayback()
                }
            } else {
                if (hasPrevious) {
                    val position = player.getCurrentPosition()
                    player.verifyApplicationThread()
                    if (position <= player.maxSeekToPreviousPosition) {
                        val currentTimeline: Timeline = player.getCurrentTimeline()
                        val target = if (currentTimeline.isEmpty()) -1 else {
                            val currentIndex = player.getCurrentMediaItemIndex()
                            player.verifyApplicationThread()
                            val repeatMode = player.repeatMode
                            val navigationMode = if (repeatMode == 1) 0 else repeatMode
                            player.verifyApplicationThread()
                            currentTimeline.getPreviousWindowIndex(currentIndex, navigationMode, player.shuffleModeEnabled)
                        }
                        when {
                            target == -1                                 -> stopPlayback()
                            target == player.getCurrentMediaItemIndex()  -> seekToTarget(player.getCurrentMediaItemIndex(), true, -9223372036854775807L)
                            else                                         -> seekToTarget(target, false, -9223372036854775807L)
                        }
                        return
                    }
                }
                seekToDefaultPosition(7, 0L)
            }
            return
        }
        stopPlayback()
    }

    /**
     * Passes the value unchanged to the TaskHolder in state.
     */
    open fun submit(value: String?) {
        (state as TaskHolder).submit(value)
    }

    companion object {

        /**
         * Works like maxPriceForKey but keeps platform-5 entries, and it locks the given instance
         * explicitly because it is static.
         */
        @JvmStatic
        fun findMaxPrice(entries: GalveZoBase, s: String?, s1: String?, s2: String?): Double =
            synchronized(entries) {
                (entries.state as ArrayList<PlacementKey>)
                    .filter { it.name + it.unitId + it.format != s + s1 + s2 }
                    .maxByOrNull { it.price }?.price ?: 0.0
            }

        /**
         * Network types 6, 14 and 60 key by the ad object only when it is viewable, 11 always keys
         * by it, and 4 keys by the request. Everything else gives "". A null adObject makes the
         * key the string "null", and a non-viewable ad gives "", so such ads share one key per
         * name.
         */
        @JvmStatic
        fun hashKeyFor(request: AdMeasurementSession, data: AdInfo): String =
            when (data.networkType) {
                4    -> request.hashCode().toString()
                6    -> if (data.isViewable()) data.adObject?.hashCode().toString() else ""
                11   -> data.adObject?.hashCode().toString()
                14   -> if (data.isViewable()) data.adObject?.hashCode().toString() else ""
                60   -> if (data.isViewable()) data.adObject?.hashCode().toString() else ""
                else -> ""
            }
    }
}
