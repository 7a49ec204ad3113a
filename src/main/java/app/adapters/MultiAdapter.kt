/*
 * Gathers many unrelated callbacks and factories into one class that holds only two untyped slots,
 * primary and secondary, which each constructor fills differently. Every interface method casts
 * those slots to the types it expects, so a method whose casts don't match what the chosen
 * constructor stored throws ClassCastException. The roles cover building stores, session managers,
 * clients and data sources, camera observer registration, action mode callbacks, interstitial ad
 * events with price resolution and load deduplication, crash report cleanup, and a wake lock
 * toggle. Instances share no state beyond the two slots, and updateWakeLock locks on the instance
 * itself.
 */
package app.adapters

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.core.common.h.bt
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.network.admob.AdmobATInterstitialAdapter
import com.facebook.internal.J_2
import com.facebook.login.E_2
import com.facebook.login.H_2
import com.facebook.login.q_2
import com.facebook.s_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import java.io.File
import java.lang.reflect.Field
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import actionmode.CallbackWrapper
import adbase.BaseAd
import ads.AdCache
import ads.AdTracker
import ads.ContextModule
import ads.Feature
import ads.FeatureRegistry
import ads.Impression
import ads.InterstitialAdapter
import ads.LoadDedupFeature
import animation.FrameInfo
import appcontext.AppContextHolder
import backend.BackendSettings
import backend.BackendSettingsSource
import backend.ContextHolder
import backend.LazyValue
import callbacks.AdCallback
import camerainit.CameraInitException
import camerainit.DispatchRunnable
import cameraimpl.CameraDeviceHandle
import camerautil.CameraSupport
import capture.CaptureObserver
import client.ClientConfig
import client.ClientImpl
import codec.CodecConfig
import collection.SimpleMap
import compat.CameraManagerAccess
import components.ComponentFactory
import continuations.ContinuationTask
import coordination.CameraGroupCoordinator
import crash.CrashController
import crashfiles.FileStore
import crashfiles.ReportPersistence
import datacollection.CollectionGate
import datasource.ContextualSource
import datasource.Source
import datasource.SourceFactory
import debug.TargetNames
import delegate.DelegateImpl
import delegate.FadeListener
import events.EventSink
import executors.WorkerExecutor
import filters.ReportFilter
import futures.DisposeListener
import http.HttpSourceFactory
import provider.scoped.ScopedProviderSource
import mapping.MediaItemMapper
import medialog.MediaLog
import menu.MenuBuilderImpl
import menu.MenuWrapper
import mode.FrameworkModeWrapper
import mode.SupportMode
import model.AnimatedValue
import observable.AnalyticsTracker
import observable.ObservableSource
import observable.ObserverUpdateRunnable
import observable.ObserverWrapper
import parsing.ResponseParser
import persistence.PersistenceOptions
import persistence.PersistentStore
import session.SessionClock
import session.SessionManager
import session.SessionStore
import storage.StoreProvider
import surface.OutputEdge
import surface.ResultConsumer
import surface.SurfaceResult
import viewcompat.PropertyAnimator
import viewcompat.ViewHelper
import viewcompat.ViewInsets

class MultiAdapter() : ObservableSource, DisposeListener, ScopedProviderSource, SourceFactory, SuccessContinuation<Any?, Any?>, J_2, ATInterstitialListener, ComponentFactory, LazyValue {

    /**
     * First slot, typed only by use. Examples are the FrameInfo reused by valueAt, a Context, the
     * id-to-handle map of the camera constructor, or the InterstitialAdapter the ad callbacks
     * report to.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot, also typed only by use. Examples are the observer map that addObserver and
     * removeObserver lock on, the DelegateImpl for action modes, the unit id string for ad loads,
     * or the wake lock that updateWakeLock creates lazily.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Mode 13 prepares a reusable FrameInfo for valueAt and leaves secondary null. Any other mode
     * stores an androidx.lifecycle object plus an empty HashMap, which is the map addObserver and
     * removeObserver synchronize on.
     */
    constructor(mode: Int) : this() {
        when (mode) {
            13 -> {
                primary = FrameInfo(0)
                secondary = null
            }
            else -> {
                primary = androidx.lifecycle.G_2()
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Mode 7 keeps the application context and a new HttpSourceFactory for createDataSource. Any
     * other mode stores the given context alone, as updateWakeLock needs, and leaves secondary
     * null until a lock is made.
     */
    constructor(context: Context, mode: Int) : this() {
        when (mode) {
            7 -> {
                val factory = HttpSourceFactory(5)
                this.primary = context.applicationContext
                secondary = factory
            }
            else -> this.primary = context
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(CameraInitException::class)
    constructor(context: Context, manager: Any?, cameraIds: LinkedHashSet<*>) : this() {
        // Creates one CameraDeviceHandle per id, keyed by id in the primary map, and every handle
        // shares this single coordinator. A manager that isn't already a CameraManagerAccess is
        // replaced by one built from the context and the main handler.
        val coordinator = CameraGroupCoordinator()
        primary = HashMap<Any?, Any?>()
        secondary = coordinator
        val managerAccess = if (manager is CameraManagerAccess) manager else CameraManagerAccess.from(context, CameraSupport.mainHandler())
        for (id in cameraIds as LinkedHashSet<String>) {
            val handle = CameraDeviceHandle(context, id, managerAccess, secondary as CameraGroupCoordinator)
            (primary as HashMap<Any?, Any?>)[id] = handle
        }
    }

    /**
     * Stores both values as given; the methods called later decide what types they must be.
     */
    constructor(first: Any?, second: Any?) : this() {
        primary = first
        secondary = second
    }

    /** Takes the two values in reverse order: the first one becomes [secondary]. */
    constructor(second: Any?, first: Any?, swapped: Boolean) : this() {
        secondary = second
        primary = first
    }

    /**
     * Builds a new PersistentStore on each call and reads the settings value at that moment, so
     * each call sees the current settings rather than a cached copy.
     */
    override fun value(): Any? {
        val context = (primary as ContextHolder).context
        val settings = (secondary as BackendSettingsSource).value() as BackendSettings
        val options = PersistenceOptions(4)
        return PersistentStore(context, settings, options)
    }

    @Suppress("UNCHECKED_CAST")
    override fun addObserver(executor: Executor, observer: AnalyticsTracker) {
        // Locking the map makes the lookup, deactivation and replacement atomic against
        // removeObserver. Adding the same observer again deactivates its old wrapper before
        // storing the new one. The old and new wrappers are then handed to the main executor
        // together.
        synchronized(secondary as HashMap<Any?, Any?>) {
            val previous = (secondary as HashMap<Any?, Any?>)[observer] as ObserverWrapper?
            if (previous != null) {
                previous.active.set(false)
            }
            val wrapper = ObserverWrapper(executor, observer as CaptureObserver)
            (secondary as HashMap<Any?, Any?>)[observer] = wrapper
            CameraSupport.mainExecutor().execute(ObserverUpdateRunnable(this, previous, wrapper, 0))
        }
    }

    /**
     * Forwards the bundle and error, together with the request held in secondary, to the handler
     * held in primary.
     */
    override fun b(bundle: Bundle?, error: s_2?) {
        val handler: E_2 = primary as H_2
        val request = secondary as q_2
        handler.q(request, bundle, error)
    }

    /**
     * Each call wraps a fresh source from the HTTP factory with the stored context.
     */
    override fun createDataSource(): Source {
        val base: Source = (secondary as HttpSourceFactory).createDataSource()
        val context = primary as Context
        return ContextualSource(context, base)
    }

    /**
     * Returns whatever secondary holds, whatever frame is passed. After mode 13 that is null
     * unless a caller has reassigned the public field.
     */
    fun valueFor(frameInfo: FrameInfo): Any? {
        return secondary as AnimatedValue?
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: AnalyticsTracker) {
        // Removal runs under the same lock as addObserver. The wrapper is deactivated before the
        // dispatch is posted, and an unknown observer causes no dispatch at all.
        synchronized(secondary as HashMap<Any?, Any?>) {
            val removed = (secondary as HashMap<Any?, Any?>).remove(observer) as ObserverWrapper?
            if (removed != null) {
                removed.active.set(false)
                CameraSupport.mainExecutor().execute(DispatchRunnable(4, this, removed))
            }
        }
    }

    /**
     * Writes every argument into the single FrameInfo held in primary, so the same object is
     * overwritten on each call. A caller must not keep the FrameInfo across calls.
     */
    fun valueAt(startFrame: Float, endFrame: Float, startValue: Any?, endValue: Any?, linearProgress: Float, interpolatedProgress: Float, overallProgress: Float): Any? {
        val frameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return valueFor(frameInfo)
    }

    /**
     * Notifies the wrapped framework callback first, then cancels any pending popup show. It fades
     * the context view to alpha 0, cancelling an earlier fade so only the newest animator is kept
     * in fadeAnimator. Finally it clears the delegate's action mode, requests insets and refreshes
     * the back callback.
     */
    fun onDestroyActionMode(mode: SupportMode) {
        val wrapper = primary as CallbackWrapper
        val frameworkMode: FrameworkModeWrapper = wrapper.wrap(mode)
        (wrapper.callback as ActionMode.Callback).onDestroyActionMode(frameworkMode)
        val delegate = secondary as DelegateImpl
        if (delegate.popup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }
        if (delegate.contextView != null) {
            val running: PropertyAnimator? = delegate.fadeAnimator
            if (running != null) {
                running.cancel()
            }
            val animator: PropertyAnimator = ViewHelper.animate(delegate.contextView)
            animator.alpha(0.0f)
            delegate.fadeAnimator = animator
            animator.setListener(FadeListener(this, 2))
        }
        delegate.actionMode = null
        val subDecor: ViewGroup = delegate.subDecor
        val viewTags: WeakHashMap<*, *> = ViewHelper.viewTags
        ViewInsets.requestApplyInsets(subDecor)
        delegate.refreshBackCallback()
    }

    override fun get(): Any? {
        val config = CodecConfig(14)
        val parser = ResponseParser()
        val clock: SessionClock = SessionClock.INSTANCE
        val store = (primary as StoreProvider).get()
        return SessionManager(config, parser, clock, store as SessionStore, secondary as EventSink)
    }

    /**
     * Requests insets before delegating. One MenuWrapper is cached per MenuBuilderImpl in the
     * wrapper's map, so repeated prepares for the same menu reuse it instead of wrapping it again.
     */
    fun onPrepareActionMode(mode: SupportMode, menu: MenuBuilderImpl): Boolean {
        val subDecor: ViewGroup = (secondary as DelegateImpl).subDecor
        val viewTags: WeakHashMap<*, *> = ViewHelper.viewTags
        ViewInsets.requestApplyInsets(subDecor)
        val wrapper = primary as CallbackWrapper
        val frameworkMode: FrameworkModeWrapper = wrapper.wrap(mode)
        val menus = wrapper.menus as SimpleMap
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(wrapper.context as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (wrapper.callback as ActionMode.Callback).onPrepareActionMode(frameworkMode, wrappedMenu)
    }

    /**
     * Stores the requested values in the card's w rect, then pads each side by the requested
     * amount plus the matching side of rect v. For example, left 4 with v.left 2 gives a left
     * padding of 6.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondary as CardView
        card.w.set(left, top, right, bottom)
        val bounds: Rect = card.v
        androidx.cardview.widget.CardViewShadow.setPadding(card, left + bounds.left, top + bounds.top, right + bounds.right, bottom + bounds.bottom)
    }

    /**
     * Only a CancellationException for target 2 is logged at level 3. Any other failure, including
     * a non-cancellation failure for target 2, is logged at level 5.
     */
    override fun onFailure(t: Throwable) {
        val target = (primary as OutputEdge).target
        if (target == 2 && t is CancellationException) {
            CameraSupport.log(3, "SurfaceProcessorNode")
        } else {
            TargetNames.nameOf(target)
            CameraSupport.log(5, "SurfaceProcessorNode")
        }
    }

    override fun onInterstitialAdClicked(info: ATAdInfo?) {
        (primary as InterstitialAdapter).notifyClicked()
    }

    override fun onInterstitialAdClose(info: ATAdInfo?) {
        (primary as InterstitialAdapter).notifyClosed(0)
    }

    /**
     * Cancels the pending load timeout before reporting. The SDK's string code becomes an int: a
     * null error or null code gives 100, "204" gives 204, and a non-numeric code such as "abc"
     * keeps 100. The description is passed on as is, or as null when there is no error.
     */
    override fun onInterstitialAdLoadFail(error: AdError?) {
        val ad: BaseAd = primary as InterstitialAdapter
        BaseAd.cancelTimeout(ad)
        var code = 100
        if (error != null) {
            try {
                val raw = error.code
                if (raw != null) {
                    code = raw.toInt()
                }
            } catch (e: Exception) {
                // a non-numeric code keeps the default
            }
        }
        ad.notifyLoadFailed(code, if (error != null) error.desc else null)
    }

    /**
     * Resolves the top ad's price, then rejects repeat loads and custom-tagged results. Otherwise
     * it sets the price, marks the unit as loaded, notifies the tracker and stores the ad in the
     * cache.
     */
    override fun onInterstitialAdLoaded() {
        val ad = primary as InterstitialAdapter
        val interstitial = ad.interstitial as ATInterstitial?
        val status: ATAdStatusInfo? = interstitial?.checkAdStatus()
        // Without an interstitial or a status there is no top ad, and the load ends further down
        // as a failure with code 2.
        val topAdInfo: ATAdInfo? = if (interstitial != null && status != null) {
            status.atTopAdInfo
        } else {
            null
        }
        // price feeds recordEcpm, while bid feeds setPrice, the tracker and the cache. For network
        // types other than 4, price is the reported ecpm and bid starts at 0.0.
        var price = 0.0
        var bid: Double
        if (topAdInfo != null) {
            price = topAdInfo.ecpm
            if (MediaItemMapper.networkType(topAdInfo.networkFirmId) != 4) {
                bid = 0.0
            } else {
                // AdMob results carry their real price only inside the adapter's unit group info
                try {
                    // Reads private fields by reflection. A missing field, an adapter of another
                    // class, a null unit group info or any thrown error leaves price at 0.0 and
                    // does not fail the load.
                    val adapterField: Field = topAdInfo.javaClass.getDeclaredField("a")
                    adapterField.isAccessible = true
                    val adapter = adapterField.get(topAdInfo)
                    if (adapter is AdmobATInterstitialAdapter) {
                        val unitGroupInfo: bt? = adapter.unitGroupInfo
                        if (unitGroupInfo != null) {
                            val priceField: Field = unitGroupInfo.javaClass.getDeclaredField("M")
                            priceField.isAccessible = true
                            price = priceField.getDouble(unitGroupInfo)
                        } else {
                            price = 0.0
                        }
                    } else {
                        price = 0.0
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    price = 0.0
                }
                // Falls back in order: the reflected price if positive, then the adapter's floor
                // price, then an estimate from the placement id with 10.5 and 100.5 as arguments.
                // For example, a reflected 0.0 with a floor of 0.0 ends at the estimate. The
                // negated test also treats NaN as missing.
                if (!(price > 0.0)) {
                    price = ad.floorPrice
                    if (!(price > 0.0)) {
                        price = MediaItemMapper.estimatePrice(topAdInfo.placementId, 10.5, 100.5)
                    }
                }
                bid = price
            }
        } else {
            bid = price
        }
        // The price is recorded before the dedup and custom checks, so it stays recorded even when
        // the load is rejected below.
        ad.recordEcpm(price)
        val registry = FeatureRegistry.INSTANCE
        // Feature 26, when it is a LoadDedupFeature, holds the ids of units already loaded. The id
        // checked here comes from secondary, while the id added below is ad.unitId, so the two
        // must agree for a second load to be caught.
        val feature: Feature? = registry.find(26)
        // rejects a unit that was already loaded once
        if (feature is LoadDedupFeature) {
            val unitId = secondary as String?
            if (feature.loadedIds.contains(unitId)) {
                ad.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR")
                return
            }
        }
        if (topAdInfo != null) {
            val extInfoMap = topAdInfo.extInfoMap
            // A null map or a missing key turns into the text "null", so the reject happens only
            // when the custom value's string is exactly admob. It reports the request id, releases
            // the ad and fails with code 3.
            if ((if (extInfoMap != null) extInfoMap["custom"] else null).toString() == "admob") {
                ad.reportCustomSource(ad.requestId)
                ad.release()
                ad.notifyLoadFailed(3, "load failed custom")
                return
            }
            val dedupFeature: Feature? = registry.find(26)
            if (dedupFeature is LoadDedupFeature) {
                val unitId = ad.unitId
                dedupFeature.loadedIds.add(unitId)
            }
            // Firm id 2 keeps the resolved bid. Any other firm replaces bid with the raw ecpm, so
            // setPrice, the tracker and the cache all receive the same number.
            if (topAdInfo.networkFirmId == 2) {
                ad.setPrice(bid)
            } else {
                bid = topAdInfo.ecpm
                ad.setPrice(topAdInfo.ecpm)
            }
            (ad.tracker as AdTracker).onLoaded(ad.slot, topAdInfo, bid)
            val sceneId = ad.sceneId
            val loadedInterstitial = ad.interstitial as ATInterstitial?
            val requestId = ad.requestId
            val callback = AdCallback(ad, 22)
            // The loaded interstitial goes to the cache under the unit id from secondary, with its
            // scene id, request id, bid and a callback bound to this ad.
            val unitId = secondary as String?
            (ad.cache as AdCache).put(unitId, sceneId, loadedInterstitial, topAdInfo, requestId, bid, ad, callback)
        } else {
            ad.notifyLoadFailed(2, "load failed")
        }
    }

    /**
     * Releases the cache before marking the ad shown. The info is then converted into an
     * Impression, whose value goes to the tracker and which the listener receives.
     */
    override fun onInterstitialAdShow(info: ATAdInfo?) {
        val ad = primary as InterstitialAdapter
        (ad.cache as AdCache).release()
        ad.markShown()
        val impression: Impression = MediaItemMapper.toImpression(info)
        (ad.tracker as AdTracker).onShown(info, impression.value)
        ad.notifyShown(impression)
    }

    override fun onInterstitialAdVideoEnd(info: ATAdInfo?) {}

    /**
     * Parses the code the same way as a load failure (default 100, kept for a null or non-numeric
     * code), but reports a show failure instead.
     */
    override fun onInterstitialAdVideoError(error: AdError?) {
        var code = 100
        if (error != null) {
            try {
                val raw = error.code
                if (raw != null) {
                    code = raw.toInt()
                }
            } catch (e: Exception) {
                // a non-numeric code keeps the default
            }
        }
        val message = if (error != null) error.desc else null
        (primary as InterstitialAdapter).notifyShowFailed(code, message)
    }

    override fun onInterstitialAdVideoStart(info: ATAdInfo?) {}

    /**
     * Passes the surface result to the consumer of the node held in secondary.
     */
    override fun onSuccess(result: Any?) {
        val output = result as SurfaceResult
        ((secondary as ProcessorNode).consumer as ResultConsumer).accept(output)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        // The Boolean result is the data collection choice, and it decides what happens to crash
        // reports waiting on disk.
        val flag = result as Boolean
        val enabled: Boolean = flag
        val controller = secondary as CrashController
        val task: Task<Any?>
        // When false, deletes the filter-matching files in the files directory and every file in
        // the reports, priority and native report directories. It then resolves
        // unsentReportsHandled and returns an already completed task with a null result.
        if (!enabled) {
            Log.isLoggable("FirebaseCrashlytics", 2)
            val filter: ReportFilter = CrashController.REPORT_FILTER
            for (file in FileStore.safeList((controller.fileStore.filesDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val store: FileStore = (controller.reportingCoordinator.persistence as ReportPersistence).fileStore
            ReportPersistence.deleteAll(FileStore.safeList((store.reportsDir as File).listFiles()))
            ReportPersistence.deleteAll(FileStore.safeList((store.priorityReportsDir as File).listFiles()))
            ReportPersistence.deleteAll(FileStore.safeList((store.nativeReportsDir as File).listFiles()))
            controller.unsentReportsHandled.trySetResult(null)
            task = Tasks.forResult<Any?>(null)
        } else {
            // When true, opens the collection gate and chains ContinuationTask onto the task in
            // primary on the disk-write executor, returning that chained task.
            Log.isLoggable("FirebaseCrashlytics", 3)
            val stillEnabled: Boolean = flag
            val gate: CollectionGate = controller.collectionGate
            if (!stillEnabled) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (gate.task as TaskCompletionSource<Any?>).trySetResult(null)
            val executor: WorkerExecutor = controller.executors.diskWrite
            val continuation = ContinuationTask(this, 22)
            task = (primary as Task<Any?>).onSuccessTask(executor, continuation)
        }
        return task
    }

    /**
     * Builds a client from the context held by the module in primary and the config returned by
     * the nested factory in secondary.
     */
    override fun create(): Any? {
        val context = ((primary as ContextModule).contextHolder as AppContextHolder).context
        val config = (secondary as ComponentFactory).create()
        return ClientImpl(context, config as ClientConfig)
    }

    companion object {
        @JvmStatic
        fun updateWakeLock(manager: MultiAdapter, enabled: Boolean, stayAwake: Boolean) {
            // Locking on the manager keeps lock creation, acquire and release from interleaving
            // across threads. The lock is created lazily, on the first enabled call only. If
            // WAKE_LOCK isn't granted or PowerManager is unavailable, the call logs and returns
            // with no lock.
            synchronized(manager) {
                if (enabled && (manager.secondary as PowerManager.WakeLock?) == null) {
                    if ((manager.primary as Context).checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        MediaLog.warn("WAKE_LOCK permission not granted, can't acquire wake lock for playback")
                        return
                    }
                    val powerManager = (manager.primary as Context).getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        MediaLog.warn("PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    // Creates a partial wake lock (level 1). With reference counting off, one
                    // release undoes any number of acquires, so repeated enabled calls never
                    // stack.
                    val lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    manager.secondary = lock
                    lock.setReferenceCounted(false)
                }
                val lock = manager.secondary as PowerManager.WakeLock?
                if (lock != null) {
                    // Acquires only when both flags are true; any other combination releases. A
                    // disabled call before any lock exists does nothing.
                    if (enabled && stayAwake) {
                        lock.acquire()
                    } else {
                        lock.release()
                    }
                }
            }
        }
    }
}
